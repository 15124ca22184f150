/*
 * Gives every screen its ad views. loadBanner adds a banner to a frame and starts it.
 * onScreenOpened shows whatever the static interstitialAd holds and then always starts the next
 * interstitial load. That static field is the only state the screens share, and this class only
 * reads it.
 */
package adcontrol;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.Aa;

import N0.LifecycleHook;
import app.dialogs.InterstitialAdListener;
import app.dialogs.InterstitialLoadCallback;

/**
 * The app's ad helper: puts banners into the screens and keeps one shared interstitial, shown
 * after a screen opened and then replaced by a new load.
 */
public final class BannerAdLoader {
    /** The loaded interstitial, or null while none is loaded or after it was shown. */
    public static Aa interstitialAd;

    /**
     * Adds a banner to the frame and returns it, so the activity can resume, pause and destroy it.
     */
    public LifecycleHook loadBanner(FrameLayout frame, Activity activity) {
        LifecycleHook banner = new LifecycleHook(activity);
        frame.addView(banner);
        banner.load();
        return banner;
    }

    public void loadInterstitial(Context context) {
        Aa.load(context, new InterstitialLoadCallback());
    }

    /**
     * Shows the loaded interstitial, if any, over the activity that opened a screen, then loads
     * the next one.
     */
    public void onScreenOpened(Activity activity) {
        // The field is read once into a local, so the null check and both calls act on the same
        // object even if the static field changes in between.
        Aa ad = interstitialAd;
        if (ad != null) {
            ad.setDisplayCallback(new InterstitialAdListener());
            ad.show(activity);
        }
        // This runs whether or not an ad was shown, so opening a screen with nothing loaded still
        // asks for one.
        loadInterstitial(activity);
    }
}
