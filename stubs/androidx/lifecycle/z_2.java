/*
 * Stand-in for the AndroidX LiveData posted-value members that DispatchTask case 18 touches; the
 * app never starts this case.
 */
package androidx.lifecycle;

public class z_2 {
    /** Marks that no value is pending. */
    public static final Object k_3 = new Object();

    public final Object a = new Object();
    public volatile Object f = k_3;
    public Object value;

    public void e(Object newValue) {
        value = newValue;
    }
}
