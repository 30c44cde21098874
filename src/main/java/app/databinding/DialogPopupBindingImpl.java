/*
 * Holds the message TextView and the button of a popup view, each looked up once by id;
 * ConfirmDialog fills both.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import co.kr.velbero.app.intopet.R;

public final class DialogPopupBindingImpl extends ViewDataBinding {
    public final TextView message;
    public final Button button;

    public DialogPopupBindingImpl(View root) {
        super(root);
        this.message = root.findViewById(R.id.message);
        this.button = root.findViewById(R.id.button);
    }
}
