/*
 * Only closes the cancelled dialog; onCancel reads neither kind nor state, so no cancel stores
 * anything, whatever its kind.
 */
package callbacks;

import android.content.DialogInterface;

/**
 * A dialog cancelled by back or an outside touch; kind 2 is the star colour dialog, whose cancel
 * stores nothing.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object state;

    public DialogCancelListener(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
