/** Stand-in for data binding's ViewDataBinding: the bound layout's root view. */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    public final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }
}
