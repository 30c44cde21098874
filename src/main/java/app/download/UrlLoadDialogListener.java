package app.download;

import android.content.DialogInterface;

import co.kr.velbero.app.intopet.ui.MainActivity;

public final class UrlLoadDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final MainActivity.MainWebViewClient client;

    public UrlLoadDialogListener(MainActivity activity, MainActivity.MainWebViewClient client) {
        this.activity = activity;
        this.client = client;
    }

    /**
     * Loads the client's stored url. A null url becomes the text "null" through String.valueOf.
     * pendingDialog is cleared only after the load call.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.getBinding().webView.loadUrl(String.valueOf(this.client.url));
        this.activity.pendingDialog = null;
    }
}
