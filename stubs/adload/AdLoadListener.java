/*
 * Stand-in for the ads SDK's load listener that DispatchTask cases 6 and 7 notify; the app never
 * starts these cases.
 */
package adload;

import android.os.RemoteException;

public interface AdLoadListener {
    void onAdFailedToLoad(int errorCode) throws RemoteException;
}
