/*
 * Closes the dialog whichever button was pressed; onClick never reads kind or which, so the stored
 * kind changes nothing here.
 */
package app.dialogs;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog.
 */
public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
