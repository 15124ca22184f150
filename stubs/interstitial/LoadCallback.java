/*
 * Stand-in for the ads SDK's interstitial load callback.
 */
package interstitial;

import adapi.AdLoadFailure;

public abstract class LoadCallback {
    public abstract void onAdLoadFailed(AdLoadFailure failure);

    public abstract void onAdLoaded(Object ad);
}
