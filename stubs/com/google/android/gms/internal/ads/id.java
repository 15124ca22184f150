/*
 * Stand-in for the ads SDK's remote listener that DispatchTask case 9 notifies; the app never
 * starts this case.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface id {
    void y(int errorCode) throws RemoteException;
}
