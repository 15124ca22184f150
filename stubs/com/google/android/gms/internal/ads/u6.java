/*
 * Stand-in for the ads SDK's content hash thread that DispatchTask case 13 starts once; the app
 * never starts this case.
 */
package com.google.android.gms.internal.ads;

public class u6 extends Thread {
    /** Guards f, which is set once the thread has been started. */
    public final Object h = new Object();
    public boolean f;
}
