/*
 * Parses a product details JSON string, keeping the raw text and a few fields. Its string form is
 * SkuDetails: followed by that raw text.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    public final String type;
    public final long priceAmountMicros;
    public final String priceCurrencyCode;
    public final String title;
    public final String json;

    public SkuDetails(String skuDetailsJson) throws JSONException {
        json = skuDetailsJson;
        // Text that is not a JSON object throws JSONException. Missing keys give empty strings
        // through optString, or 0 for the micros amount through optLong.
        JSONObject object = new JSONObject(json);
        String sku = object.optString("productId");
        type = object.optString("type");
        String price = object.optString("price");
        priceAmountMicros = object.optLong("price_amount_micros");
        priceCurrencyCode = object.optString("price_currency_code");
        title = object.optString("title");
        String description = object.optString("description");
    }

    @Override
    public final String toString() {
        return "SkuDetails:" + json;
    }
}
