package billing;

/**
 * What to consume: the purchase's token.
 */
public final class ConsumeRequest {
    public String purchaseToken;

    public ConsumeRequest(int unused) {
    }

    public final String getPurchaseToken() {
        return purchaseToken;
    }
}
