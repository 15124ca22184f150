package app.dialogs;

import android.util.Log;

import com.google.android.gms.internal.ads.Aa;

import adapi.AdLoadFailure;
import adcontrol.BannerAdLoader;
import interstitial.LoadCallback;
import interstitial.LoadedAd;

public final class InterstitialLoadCallback extends LoadCallback {
    @Override
    public final void onAdLoadFailed(AdLoadFailure failure) {
        String str = "GOOGLE_AD";
        StringBuilder str2 = new StringBuilder();
        str2.append("INTERSTITIAL_AD loadInterstitial(): iAd onAdFailedToLoad - ");
        str2.append((String) failure.message);
        Log.i(str, str2.toString());
        // A failed load leaves no shared ad, so show paths see null.
        BannerAdLoader.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        LoadedAd iAd2 = (LoadedAd) obj;
        // The loaded ad becomes the single shared interstitial and replaces any earlier one.
        BannerAdLoader.interstitialAd = (Aa) iAd2;
        String str = "GOOGLE_AD";
        StringBuilder str2 = new StringBuilder();
        str2.append("INTERSTITIAL_AD loadInterstitial(): iAd onAdLoaded - ");
        str2.append(iAd2.hashCode());
        Log.i(str, str2.toString());
    }
}
