/*
 * Stand-in for the AndroidX fragment animation-end step that DispatchTask case 15 runs; the app
 * never starts this case.
 */
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public class e_2 {
    /** The container, the animated view, and the effect to complete. */
    public ViewGroup b;
    public View c;
    public Completion d;

    public interface Completion {
        void d();
    }
}
