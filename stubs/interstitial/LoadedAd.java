/*
 * Stand-in for the ads SDK's loaded interstitial type.
 */
package interstitial;

public abstract class LoadedAd {
}
