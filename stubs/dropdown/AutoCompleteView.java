/*
 * Stand-in for the AppCompat drop-down list view that DispatchTask cases 4 and 27 touch; the app
 * never starts these cases.
 */
package dropdown;

import android.content.Context;
import android.widget.ListView;

public class AutoCompleteView extends ListView {
    public Runnable pendingRunnable;

    public AutoCompleteView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
