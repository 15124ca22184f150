/*
 * Stand-in for the ads SDK's interstitial load callback.
 */
package interstitial;

import adapi.AdLoadFailure;

public abstract class LoadCallback<AdT> {
    public abstract void onAdLoadFailed(AdLoadFailure failure);

    public abstract void onAdLoaded(AdT ad);
}
