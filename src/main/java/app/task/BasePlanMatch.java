package app.task;

import org.json.JSONObject;

/**
 * One offer of a subscription: its base plan, the offer id (null for the base plan's own offer),
 * the token that buys it and its pricing phases.
 */
public final class BasePlanMatch {
    public final String basePlanId;
    public final String offerId;
    public final String offerTag;
    public final PricingPhases pricing;

    public BasePlanMatch(JSONObject json) {
        this.basePlanId = json.optString("basePlanId");
        String offer = json.optString("offerId");
        this.offerId = offer.isEmpty() ? null : offer;
        this.offerTag = json.optString("offerIdToken");
        this.pricing = new PricingPhases(json.optJSONArray("pricingPhases"));
    }
}
