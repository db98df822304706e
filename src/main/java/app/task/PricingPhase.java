package app.task;

import org.json.JSONObject;

/**
 * One price of a product: a subscription offer's phase, or a one-time product's price (which
 * also carries the offer token that buys it). billingPeriod is an ISO 8601 period such as "P1M".
 */
public final class PricingPhase {
    public final String formattedPrice;
    public final long priceAmountMicros;
    public final String priceCurrencyCode;
    public final String billingPeriod;
    public final String offerToken;

    public PricingPhase(JSONObject json) {
        this.formattedPrice = json.optString("formattedPrice");
        this.priceAmountMicros = json.optLong("priceAmountMicros");
        this.priceCurrencyCode = json.optString("priceCurrencyCode");
        this.billingPeriod = json.optString("billingPeriod");
        this.offerToken = json.optString("offerIdToken");
    }
}
