/*
 * Stand-in for the ads SDK's native ad loader that DispatchTask case 8 reads; the app never starts
 * this case.
 */
package adload;

import com.google.android.gms.internal.ads.ta;

public class NativeAdHolder {
    public ta callback;
}
