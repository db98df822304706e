package app.core;

import android.content.Context;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

/**
 * Queries the billing service for the purchases the app reports.
 */
public final class BillingQueries {
    private BillingQueries() {
    }

    /**
     * The details of the first purchase of that type ("inapp" or "subs") that the service lists;
     * null when there is none or the service fails.
     */
    public static SkuDetails queryPurchases(IInAppBillingService service, Context context, String type, String appKey) {
        try {
            Bundle purchases = service.getPurchases(3, context.getPackageName(), type, null);
            ArrayList<String> skus = purchases != null ? purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST") : null;
            if (purchases == null || purchases.getInt("RESPONSE_CODE") != 0 || skus == null || skus.isEmpty()) {
                return null;
            }
            Bundle query = new Bundle();
            ArrayList<String> first = new ArrayList<>();
            first.add(skus.get(0));
            query.putStringArrayList("ITEM_ID_LIST", first);
            Bundle details = service.getSkuDetails(3, context.getPackageName(), type, query);
            ArrayList<String> list = details != null ? details.getStringArrayList("DETAILS_LIST") : null;
            if (list == null || list.isEmpty()) {
                return null;
            }
            return new SkuDetails(list.get(0));
        } catch (Exception e) {
            return null;
        }
    }
}
