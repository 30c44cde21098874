/*
 * Concrete ActivityPermissionBinding that adds nothing to its parent's button lookup.
 */
package app.databinding;

import android.view.View;

public class ActivityPermissionBindingImpl extends ActivityPermissionBinding {
    public ActivityPermissionBindingImpl(View root) {
        super(root);
    }
}
