/*
 * Receives the result of an interstitial ad load and records it in the static
 * BannerAdLoader.interstitialAd slot. A success stores the ad there and a failure empties it.
 */
package app.dialogs;

import android.util.Log;

import com.google.android.gms.internal.ads.Aa;

import adapi.AdLoadFailure;
import adcontrol.BannerAdLoader;
import interstitial.LoadCallback;

public final class InterstitialLoadCallback extends LoadCallback<Aa> {
    @Override
    public final void onAdLoadFailed(AdLoadFailure failure) {
        Log.i("GOOGLE_AD", "INTERSTITIAL_AD loadInterstitial(): iAd onAdFailedToLoad - " + failure.message);
        // Clearing on failure drops any previously held ad, so after a failed load the slot reads
        // null.
        BannerAdLoader.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(Aa ad) {
        BannerAdLoader.interstitialAd = ad;
        Log.i("GOOGLE_AD", "INTERSTITIAL_AD loadInterstitial(): iAd onAdLoaded - " + ad.hashCode());
    }
}
