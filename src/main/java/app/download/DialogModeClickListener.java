package app.download;

import android.app.Activity;
import android.content.DialogInterface;

import co.kr.velbero.app.intopet.ui.MainActivity;
import co.kr.velbero.app.intopet.ui.SplashActivity;

/**
 * Dialog button handler whose mode picks the action. Mode 0 needs a MainActivity and any other
 * mode a SplashActivity, or the cast fails.
 */
public final class DialogModeClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Activity activity;

    public DialogModeClickListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                MainActivity.onDialogConfirmed((MainActivity) this.activity);
                return;
            default:
                ((SplashActivity) this.activity).finish();
                return;
        }
    }
}
