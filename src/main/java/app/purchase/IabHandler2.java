package app.purchase;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * The purchases that billing reported, as the debug menu lists them.
 */
public final class IabHandler2 {
    private static final IabHandler2 INSTANCE = new IabHandler2();

    private IabHandler2() {
    }

    public static IabHandler2 instance() {
        return INSTANCE;
    }

    public final List getPurchases() {
        return SubscriptionManager.getInstance().getPurchases();
    }

    /**
     * True when a reported purchase holds the product.
     */
    public final boolean purchaseExists(String productId) {
        for (Object purchase : getPurchases()) {
            if (((Purchase) purchase).getProducts().contains(productId)) {
                return true;
            }
        }
        return false;
    }
}
