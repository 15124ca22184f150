package app.dialogs;

import adapi.AdDisplayCallback;
import adapi.AdFailure;
import adcontrol.BannerAdLoader;

import android.util.Log;

/**
 * Only logs display events, except that it clears the shared interstitial once it has been shown.
 */
public final class InterstitialAdListener extends AdDisplayCallback {
    @Override
    public final void onAdDismissed() {
        Log.i("GOOGLE_AD", "INTERSTITIAL_AD showInterstitial(): iAd onAdDismissedFullScreenContent");
    }

    @Override
    public final void onAdFailedToShow(AdFailure failure) {
        String str = "GOOGLE_AD";
        StringBuilder str2 = new StringBuilder();
        str2.append("INTERSTITIAL_AD showInterstitial(): iAd onAdFailedToShowFullScreenContent - ");
        str2.append((String) failure.message);
        Log.i(str, str2.toString());
    }

    @Override
    public final void onAdImpression() {
        Log.i("GOOGLE_AD", "INTERSTITIAL_AD showInterstitial(): iAd onAdImpression");
    }

    @Override
    public final void onAdShowed() {
        // The shown ad is cleared at once so it is not shown again; a new one must be loaded.
        BannerAdLoader.interstitialAd = null;
        Log.i("GOOGLE_AD", "INTERSTITIAL_AD showInterstitial(): iAd onAdShowedFullScreenContent");
    }
}
