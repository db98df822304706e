/*
 * Turns a stored purchase into a purchase analytics event once the item details are known, or logs
 * a failure when they are not.
 */
package app.core;

import app.logging.Logger2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class PurchaseReport {
    public final Map params;
    public final String productId;
    public final String transactionId;
    public final String orderJson;
    public final String orderSignature;
    public final long firstSeen;
    public final long lastSeen;

    public PurchaseReport(Map paramsMap, String productId, String transactionId, String orderJson, String orderSignature, long firstSeen, long lastSeen) {
        this.params = paramsMap;
        this.productId = productId;
        this.transactionId = transactionId;
        this.orderJson = orderJson;
        this.orderSignature = orderSignature;
        this.firstSeen = firstSeen;
        this.lastSeen = lastSeen;
    }

    /**
     * A null skuDetails means the lookup failed, so only an error message with the SKU and status
     * is logged.
     */
    public final void reportPurchase(int status, SkuDetails skuDetails) {
        String sku = this.productId;
        if (skuDetails != null) {
            // Micros are divided by one million; for example 1990000 becomes 1.99.
            double price = skuDetails.priceAmountMicros / 1E06;
            HashMap hashMap = new HashMap();
            Map params = this.params;
            // With more than 10 parameters, the count is recorded and the stored map is emptied,
            // so the event at the end gets an empty map.
            if (params.size() > 10) {
                hashMap.put("fl.parameter.limit.exceeded", String.valueOf(params.size()));
                params.clear();
            }
            hashMap.put("fl.Quantity", "1");
            hashMap.put("fl.ProductID", sku);
            // ENGLISH locale keeps a dot as the decimal mark; 1.99 formats as "1.99", and 2.5 as
            // "2.50".
            hashMap.put("fl.Price", String.format(Locale.ENGLISH, "%1$.2f", new Object[]{Double.valueOf(price)}));
            hashMap.put("fl.Currency", skuDetails.priceCurrencyCode);
            hashMap.put("fl.ProductName", skuDetails.title);
            hashMap.put("fl.ProductType", skuDetails.type);
            hashMap.put("fl.TransactionIdentifier", this.transactionId);
            String orderJson = this.orderJson;
            hashMap.put("fl.OrderJSON", orderJson);
            String orderSignature = this.orderSignature;
            hashMap.put("fl.OrderJSONSignature", orderSignature);
            hashMap.put("fl.StoreId", "2");
            // Receipt is the signature, a newline, then the order JSON.
            StringBuilder receipt = new StringBuilder();
            receipt.append(orderSignature);
            receipt.append("\n");
            receipt.append(orderJson);
            hashMap.put("fl.Receipt", receipt.toString());
            // Sends the parameter map, possibly cleared above, together with the purchase fields.
            AnalyticsEventLogger.logPurchase(this.params, hashMap, this.firstSeen, this.lastSeen, new ArrayList());
            return;
        }
        StringBuilder message = new StringBuilder("Failed to load SKU Details from Google for '");
        message.append(sku);
        message.append("'. Result: ");
        message.append(status);
        Logger2.logChunked(6, message.toString());
    }
}
