/*
 * Receives the result of a product query: a list on success, or a failure.
 */
package app.purchase;

import java.util.ArrayList;

public interface SubscriptionCallback {
    void onSubscriptionsFailed();

    void onSubscriptionsLoaded(ArrayList arrayList);
}
