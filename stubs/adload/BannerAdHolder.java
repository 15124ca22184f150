/*
 * Stand-in for the ads SDK's banner loader that DispatchTask case 7 reads; the app never starts
 * this case.
 */
package adload;

public class BannerAdHolder {
    public AdLoadListener listener;
}
