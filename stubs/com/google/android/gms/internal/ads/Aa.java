/*
 * Stand-in for the ads SDK's interstitial, plain and offline: a load hands a new ad to the load
 * callback at once, and a show runs the display callback through shown, impression and dismissed.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import adapi.AdDisplayCallback;
import interstitial.LoadCallback;

public final class Aa {
    private AdDisplayCallback displayCallback;
    private boolean shown;

    public static void load(Context context, LoadCallback<Aa> callback) {
        callback.onAdLoaded(new Aa());
    }

    public void setDisplayCallback(AdDisplayCallback callback) {
        this.displayCallback = callback;
    }

    public void show(Activity activity) {
        if (displayCallback == null) {
            return;
        }
        if (shown) {
            displayCallback.onAdFailedToShow(new adapi.AdFailure("The ad has already been shown."));
            return;
        }
        shown = true;
        displayCallback.onAdShowed();
        displayCallback.onAdImpression();
        // Dismissal comes at once in this stub; in the ads SDK it comes only when the user closes
        // the shown ad.
        displayCallback.onAdDismissed();
    }
}
