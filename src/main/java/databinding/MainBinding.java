/*
 * Base binding that exposes the screen's WebView, found by R.id.webView when the binding is built;
 * it is null if the layout has no such view.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import co.kr.velbero.app.intopet.R;

public abstract class MainBinding extends ViewDataBinding {
    public final WebView webView;

    protected MainBinding(View root) {
        super(root);
        this.webView = root.findViewById(R.id.webView);
    }
}
