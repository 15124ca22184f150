/*
 * Stand-in for the library holder that DispatchTask case 0 locks before refreshing its owner's
 * delegate; the app never starts this case.
 */
package app.task;

public class SyncHolder {
    public final Object lock = new Object();
    public Owner owner;

    /** The object whose delegate gets refreshed. */
    public static class Owner {
        public Object delegate;
    }
}
