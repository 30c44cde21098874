package app.download;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import co.kr.velbero.app.intopet.R;
import co.kr.velbero.app.intopet.ui.MainActivity;
import co.kr.velbero.app.intopet.ui.PermissionActivity;

import dialog.ConfirmDialog;

public final class ViewClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ViewClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PermissionActivity activity = (PermissionActivity) this.target;
                // apply writes asynchronously, but the cleared isFirstRun flag is visible in
                // memory at once.
                activity.getSharedPreferences("co.kr.velbero.app.intopet", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false)
                        .apply();
                activity.startActivity(new Intent(activity, MainActivity.class));
                // The transition must be set right after startActivity to take effect.
                activity.overridePendingTransition(R.anim.start_activity, R.anim.finish_activity);
                activity.finish();
                return;
            default:
                ConfirmDialog dialog = (ConfirmDialog) this.target;
                // The confirm callback runs before the dialog is dismissed.
                dialog.onConfirm.invoke();
                dialog.dismiss();
                return;
        }
    }
}
