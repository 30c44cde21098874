/*
 * Concrete MainBinding; all view lookups happen in MainBinding's constructor.
 */
package app.databinding;

import android.view.View;

import databinding.MainBinding;

public final class ActivityMainBindingImpl extends MainBinding {
    public ActivityMainBindingImpl(View root) {
        super(root);
    }
}
