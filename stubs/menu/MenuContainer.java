/*
 * Stand-in for the AppCompat menu builder whose update dispatch DispatchTask case 20 pauses; the
 * app never starts this case.
 */
package menu;

import android.view.Menu;

public abstract class MenuContainer implements Menu {
    public boolean dispatchingStopped;

    public void stopDispatchingUpdates() {
        dispatchingStopped = true;
    }

    public void startDispatchingUpdates() {
        dispatchingStopped = false;
    }
}
