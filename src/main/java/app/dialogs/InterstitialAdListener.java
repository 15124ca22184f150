/*
 * Logs each full-screen display event of an interstitial ad. When the ad is shown, it clears the
 * static interstitial slot on BannerAdLoader. InterstitialLoadCallback is the class that fills
 * that slot.
 */
package app.dialogs;

import adapi.AdDisplayCallback;
import adapi.AdFailure;
import adcontrol.BannerAdLoader;

import android.util.Log;

public final class InterstitialAdListener extends AdDisplayCallback {
    @Override
    public final void onAdDismissed() {
        Log.i("GOOGLE_AD", "INTERSTITIAL_AD showInterstitial(): iAd onAdDismissedFullScreenContent");
    }

    @Override
    public final void onAdFailedToShow(AdFailure failure) {
        Log.i("GOOGLE_AD", "INTERSTITIAL_AD showInterstitial(): iAd onAdFailedToShowFullScreenContent - " + failure.message);
    }

    @Override
    public final void onAdImpression() {
        Log.i("GOOGLE_AD", "INTERSTITIAL_AD showInterstitial(): iAd onAdImpression");
    }

    @Override
    public final void onAdShowed() {
        // Clearing the slot as soon as the ad appears means that ad is not held for a second
        // showing; a new one must be loaded.
        BannerAdLoader.interstitialAd = null;
        Log.i("GOOGLE_AD", "INTERSTITIAL_AD showInterstitial(): iAd onAdShowedFullScreenContent");
    }
}
