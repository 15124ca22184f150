/*
 * Stand-in for the ads SDK's overlay controller that DispatchTask case 10 may finish; the app
 * never starts this case.
 */
package overlay;

import android.app.Activity;

public class OverlayController {
    public boolean shouldFinish;
    public Activity activity;
}
