// Stand-in for Google Play's in-app billing service interface (IInAppBillingService AIDL): the
// calls that the app's billing client makes through it. Every answer is a Bundle with
// RESPONSE_CODE and DEBUG_MESSAGE, as Play's service gives.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /** 0 when billing of the given type ("inapp" or "subs") works at this API version. */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /** The purchases of the given type ("inapp" or "subs") owned by the app's user. */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    /** Details (DETAILS_LIST, JSON texts) of the products named in skusBundle's ITEM_ID_LIST. */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    /** A BUY_INTENT that starts Play's purchase screen for one product. */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    /** The same, with the purchase's options (offer tokens, the purchase it replaces...). */
    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) throws RemoteException;

    /** Uses up a purchase so that it can be bought again. */
    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    /** The service's binder: an in-process service hands itself out. */
    abstract class Stub extends Binder implements IInAppBillingService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder binder) {
            return binder == null ? null : (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
