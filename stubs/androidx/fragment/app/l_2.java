/*
 * Stand-in for the AndroidX DialogFragment members that DispatchTask case 16 touches; the app
 * never starts this case.
 */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;

public class l_2 {
    /** The dismiss listener and the dialog. */
    public DialogInterface.OnDismissListener Z;
    public Dialog h0;
}
