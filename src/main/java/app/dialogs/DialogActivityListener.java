/*
 * Dialog button handler that launches the stored intent on the held activity, when an intent is
 * set, and then finishes that activity if finishOnClick is true. The constructor fixes all four
 * fields. mode picks a switch branch, but both branches run the same steps.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class DialogActivityListener implements DialogInterface.OnClickListener {
    public final Intent intent;
    public final Activity activity;
    public final boolean finishOnClick;
    public final int mode;

    public DialogActivityListener(Intent intent, Activity activity, boolean finishOnClick, int mode) {
        this.mode = mode;
        this.intent = intent;
        this.activity = activity;
        this.finishOnClick = finishOnClick;
    }

    /**
     * The dialog and which arguments are never read, so every button sharing one listener acts
     * alike.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.mode) {
            case 0: {
                Activity target = this.activity;
                Intent startIntent = this.intent;
                if (startIntent != null) {
                    target.startActivity(startIntent);
                }

                if (this.finishOnClick) {
                    target.finish();
                }

                return;
            }
            default: {
                Activity target = this.activity;
                Intent startIntent = this.intent;
                if (startIntent != null) {
                    target.startActivity(startIntent);
                }

                if (this.finishOnClick) {
                    target.finish();
                }

                return;
            }
        }
    }
}
