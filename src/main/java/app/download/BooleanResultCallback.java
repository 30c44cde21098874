package app.download;

import androidx.activity.result.ActivityResultCallback;

import co.kr.velbero.app.intopet.ui.MainActivity;

/**
 * Permission launcher callback. Mode 0 forwards the result to onPermissionResult and any other
 * mode to onRequestResult, both on the same activity.
 */
public final class BooleanResultCallback implements ActivityResultCallback<Boolean> {
    public final int mode;
    public final MainActivity activity;

    public BooleanResultCallback(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Boolean result) {
        switch (this.mode) {
            case 0:
                this.activity.onPermissionResult(result);
                return;
            default:
                this.activity.onRequestResult(result);
                return;
        }
    }
}
