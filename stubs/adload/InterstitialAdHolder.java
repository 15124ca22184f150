/*
 * Stand-in for the ads SDK's interstitial loader that DispatchTask case 6 reads; the app never
 * starts this case.
 */
package adload;

public class InterstitialAdHolder {
    public Loader adLoader;

    /** The loader, holding the listener to notify. */
    public static class Loader {
        public AdLoadListener listener;
    }
}
