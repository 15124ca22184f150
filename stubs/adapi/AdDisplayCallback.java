/*
 * Stand-in for the ads SDK's full-screen content callback: the interstitial calls these as it is
 * shown.
 */
package adapi;

public abstract class AdDisplayCallback {
    public abstract void onAdDismissed();

    public abstract void onAdFailedToShow(AdFailure failure);

    public abstract void onAdImpression();

    public abstract void onAdShowed();
}
