/*
 * Stand-in for the ads SDK's overlay job that DispatchTask case 11 runs; the app never starts this
 * case.
 */
package overlay;

public interface OverlayTask {
    void execute();
}
