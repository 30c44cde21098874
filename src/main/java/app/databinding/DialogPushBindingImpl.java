/*
 * Binding with no views of its own; it only wraps the root.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public final class DialogPushBindingImpl extends ViewDataBinding {
    public DialogPushBindingImpl(View root) {
        super(root);
    }
}
