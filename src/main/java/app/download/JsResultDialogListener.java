package app.download;

import android.content.DialogInterface;
import android.webkit.JsResult;

import co.kr.velbero.app.intopet.ui.SplashActivity;

/**
 * Mode 0 confirms the pending JavaScript dialog so the page can continue. Any other mode finishes
 * the SplashActivity target.
 */
public final class JsResultDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public JsResultDialogListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                ((JsResult) this.target).confirm();
                return;
            default:
                ((SplashActivity) this.target).finish();
                return;
        }
    }
}
