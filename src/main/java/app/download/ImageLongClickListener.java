package app.download;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import co.kr.velbero.app.intopet.ui.MainActivity;

public final class ImageLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public ImageLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The hit test reflects the element last touched in the web view, so it is read at
        // long-press time.
        WebView.HitTestResult hitTestResult = activity.getBinding().webView.getHitTestResult();
        Log.d("LongTouch", String.valueOf(hitTestResult.getType()));
        Log.d("LongToush", "8");
        if (hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                || hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("\uc774\ubbf8\uc9c0 \uc800\uc7a5");
            builder.setMessage("\uc774\ubbf8\uc9c0\ub97c \uc800\uc7a5 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
            // The save action keeps the hit result captured here.
            builder.setPositiveButton(android.R.string.ok, new ImageDownloadListener(hitTestResult, activity));
            builder.setNegativeButton(android.R.string.cancel, NoOpDialogListener.INSTANCE);
            builder.create().show();
        }
        // Returns true for every long press, image or not, so the press is always consumed.
        return true;
    }
}
