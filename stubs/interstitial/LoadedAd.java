package interstitial;

/**
 * Stand-in for the ads SDK's loaded interstitial type.
 */
public abstract class LoadedAd {
}
