/*
 * Wraps one banner ad loader in a single final field.
 */
package app.dialogs;

import adcontrol.BannerAdLoader;

public final class AdHolder {
    public final BannerAdLoader ad;

    public AdHolder(BannerAdLoader bannerAdLoader) {
        this.ad = bannerAdLoader;
    }
}
