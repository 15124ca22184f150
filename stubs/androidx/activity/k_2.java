/*
 * Stand-in for the AndroidX ComponentActivity back-press access that DispatchTask case 14 calls;
 * the app never starts this case.
 */
package androidx.activity;

import android.app.Activity;

public class k_2 extends Activity {
    /** Runs the framework's back press on activity. */
    @SuppressWarnings("deprecation")
    public static void j(k_2 activity) {
        activity.onBackPressed();
    }
}
