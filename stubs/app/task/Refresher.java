/*
 * Stand-in for the library delegate that DispatchTask case 0 refreshes; the app never starts this
 * case.
 */
package app.task;

public interface Refresher {
    void refresh();
}
