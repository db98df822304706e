// Stand-in for Google Play's in-app billing service, which the billing client binds with the
// action com.android.vending.billing.InAppBillingService.BIND. It sells nothing: no purchase is
// ever owned, consuming finds none, and a buy intent leads to ProxyBillingActivity, which ends
// the flow without a purchase. Product details come from the store's catalogue of the app's
// products (CATALOGUE, as a developer enters them in the store): a subscription's base plan
// period and price, led by a "freetrial" offer (seven free days, "P7D", then the base plan) where
// the product has one, or a one-off price. Ids the catalogue lacks get no details, as in the store.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.billingclient.api.ProxyBillingActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Every call ignores the API version and package name, and isBillingSupported answers 0 for any
 * type, whereas Play's service checks them; prices are always in US dollars rather than the user's
 * currency.
 */
public class InAppBillingService extends Service {
    private static final int ITEM_NOT_OWNED = 8;

    /** The app's products: id, base plan period (null for a one-off product), price in micros, free trial. */
    private static final Object[][] CATALOGUE = {
            {"lifetime_subscription", null, 29990000L, false},
            {"v2_monthly", "P1M", 2990000L, false},
            {"v2_annual", "P1Y", 19990000L, false},
            {"v2_free_trial", "P1Y", 19990000L, true},
    };

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return 0;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle answer = answer(0, "");
            answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
            return answer;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> details = new ArrayList<>();
            ArrayList<String> ids = skusBundle.getStringArrayList("ITEM_ID_LIST");
            if (ids != null) {
                for (String id : ids) {
                    for (Object[] product : CATALOGUE) {
                        if (product[0].equals(id) && (product[1] != null) == "subs".equals(type)) {
                            details.add(details(product));
                        }
                    }
                }
            }
            Bundle answer = answer(0, "");
            answer.putStringArrayList("DETAILS_LIST", details);
            return answer;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Intent purchaseScreen = new Intent(InAppBillingService.this, ProxyBillingActivity.class);
            Bundle answer = answer(0, "");
            // The same screen comes back for any product, type and payload, unlike Play, whose buy
            // intent is for the product asked.
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(InAppBillingService.this, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
            return answer;
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
            // Drops extraParams, so offer tokens and replaced purchases have no effect here.
            return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return ITEM_NOT_OWNED;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static Bundle answer(int responseCode, String debugMessage) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", responseCode);
        bundle.putString("DEBUG_MESSAGE", debugMessage);
        return bundle;
    }

    private static String details(Object[] entry) {
        String id = (String) entry[0];
        String period = (String) entry[1];
        long micros = (Long) entry[2];
        String type = period != null ? "subs" : "inapp";
        try {
            JSONObject product = new JSONObject();
            product.put("productId", id);
            product.put("type", type);
            product.put("title", id);
            product.put("name", id);
            product.put("description", "");
            product.put("skuDetailsToken", "details:" + id);
            if (period != null) {
                String basePlan = period.toLowerCase(Locale.ROOT);
                JSONObject recurring = price(micros, period);
                JSONArray offers = new JSONArray();
                if ((Boolean) entry[3]) {
                    offers.put(offer(id, basePlan, "freetrial", new JSONArray().put(price(0L, "P7D")).put(recurring)));
                }
                offers.put(offer(id, basePlan, null, new JSONArray().put(recurring)));
                product.put("subscriptionOfferDetails", offers);
            } else {
                JSONObject oneTime = price(micros, null);
                oneTime.put("offerIdToken", "offer:" + id);
                product.put("oneTimePurchaseOfferDetails", oneTime);
            }
            return product.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject offer(String id, String basePlan, String offerId, JSONArray phases) throws JSONException {
        JSONObject offer = new JSONObject();
        offer.put("basePlanId", basePlan);
        if (offerId != null) {
            offer.put("offerId", offerId);
        }
        offer.put("offerIdToken", "offer:" + id + ":" + basePlan + (offerId != null ? ":" + offerId : ""));
        offer.put("pricingPhases", phases);
        offer.put("offerTags", new JSONArray());
        return offer;
    }

    private static JSONObject price(long micros, String period) throws JSONException {
        JSONObject price = new JSONObject();
        price.put("priceAmountMicros", micros);
        price.put("priceCurrencyCode", "USD");
        // Play's formatted prices follow the user's locale; here each is a dollar amount with two
        // decimals, or Free.
        price.put("formattedPrice", micros == 0 ? "Free" : String.format(Locale.US, "$%.2f", micros / 1e6));
        if (period != null) {
            price.put("billingPeriod", period);
        }
        return price;
    }
}
