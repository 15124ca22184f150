/*
 * Stand-in for the ads SDK's native ad callback that DispatchTask case 8 completes; the app never
 * starts this case.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import java.util.List;

public interface ta {
    void E1(List<?> ads) throws RemoteException;
}
