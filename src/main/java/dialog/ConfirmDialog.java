/*
 * Builds the dialog's view itself: dialog_popup is inflated without a parent, the binding obtained
 * from DataBinderMapperImpl is cast to DialogPopupBindingImpl, the message is set, and the button
 * gets a ViewClickListener holding this dialog.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.databinding.DialogPopupBindingImpl;
import app.download.ViewClickListener;

import co.kr.velbero.app.intopet.DataBinderMapperImpl;
import co.kr.velbero.app.intopet.R;

import kotlin.jvm.functions.Function0;

/**
 * dialog_popup with a message; its button runs onConfirm, then closes the dialog.
 */
public final class ConfirmDialog extends Dialog {
    public Function0<?> onConfirm;

    public ConfirmDialog(Context context, CharSequence message, Function0<?> onConfirm) {
        super(context);
        // Stored before the listener is attached, so it is already set by the time the button can
        // be clicked.
        this.onConfirm = onConfirm;
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_popup, null);
        // The cast fails with ClassCastException if the mapper returns another binding class for
        // this layout.
        DialogPopupBindingImpl binding = (DialogPopupBindingImpl) new DataBinderMapperImpl().b(root, R.layout.dialog_popup);
        binding.message.setText(message);
        binding.button.setOnClickListener(new ViewClickListener(this, 1));
        setContentView(root);
    }
}
