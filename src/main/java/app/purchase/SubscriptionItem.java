/*
 * Holds the product id, base plan id, offer id and type of one subscription entry, immutable, with
 * a toString for logging.
 */
package app.purchase;

public final class SubscriptionItem {
    public final String id;
    public final String basePlanId;
    public final String offerId;
    public final String type;

    public SubscriptionItem(String id, String basePlanId, String offerId, String type) {
        this.id = id;
        this.basePlanId = basePlanId;
        this.offerId = offerId;
        this.type = type;
    }

    @Override
    public String toString() {
        // Example output: SubscriptionItem{id='a' , basePlanId='b', offerId='c', type='d'}.
        StringBuilder sb = new StringBuilder();
        sb.append("SubscriptionItem{");
        sb.append("id='").append(id).append('\'');
        sb.append(" , basePlanId='").append(basePlanId).append('\'');
        sb.append(", offerId='").append(offerId).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
