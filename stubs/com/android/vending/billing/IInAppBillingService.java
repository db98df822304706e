// Stand-in for Google Play's in-app billing service interface (IInAppBillingService AIDL): the
// purchases query that the app's billing code makes through it.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
    /** The purchases of the given type ("inapp" or "subs") owned by the app's user. */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;
}
