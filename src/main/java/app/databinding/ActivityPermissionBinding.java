/*
 * Base binding that looks up the button by id once, in its constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import co.kr.velbero.app.intopet.R;

public abstract class ActivityPermissionBinding extends ViewDataBinding {
    public final Button button;

    protected ActivityPermissionBinding(View root) {
        super(root);
        // findViewById gives null when the root has no R.id.button view.
        this.button = root.findViewById(R.id.button);
    }
}
