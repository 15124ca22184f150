/*
 * Stand-in for the AppCompat toolbar action bar that DispatchTask case 20 refills the menu of; the
 * app never starts this case.
 */
package delegate;

import android.view.Menu;
import android.view.Window;

public class WindowDelegate {
    public final Window.Callback windowCallback;
    private final Menu menu;

    public WindowDelegate(Window.Callback windowCallback, Menu menu) {
        this.windowCallback = windowCallback;
        this.menu = menu;
    }

    public Menu getMenu() {
        return menu;
    }
}
