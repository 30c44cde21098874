package app.download;

import android.content.DialogInterface;

/**
 * This listener is stateless, so share INSTANCE instead of creating new ones.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    // Cancel button: the dialog closes by itself, nothing else to do
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
