/*
 * Stand-in for the ads SDK's flag that DispatchTask case 13 checks before fetching content; the
 * app never starts this case.
 */
package com.google.android.gms.internal.ads;

public class y8 {
    /** Whether content fetching is on; off unless changed. */
    public static final y8 b = new y8(Boolean.FALSE);

    public volatile Object value;

    public y8(Object value) {
        this.value = value;
    }

    public Object p() {
        return value;
    }
}
