package app.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsResult;

import co.kr.velbero.app.intopet.ui.SplashActivity;

/**
 * Mode 0 confirms the pending JavaScript dialog. Other modes open this package's store listing,
 * starting from a SplashActivity.
 */
public final class JsResultMarketListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public JsResultMarketListener(Object target, int mode) {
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
                // Open the app's store page
                Context context = (SplashActivity) this.target;
                // If no app handles market: links, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=co.kr.velbero.app.intopet"));
                context.startActivity(intent);
                return;
        }
    }
}
