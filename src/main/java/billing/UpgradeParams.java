package billing;

/**
 * How a purchase replaces an older one: the old purchase's token, or an external transaction id,
 * and the proration or replacement mode (0 = the store's default).
 */
public final class UpgradeParams {
    public Object oldPurchaseToken;
    public Object externalTransactionId;
    public int prorationMode;
    public int replaceMode;

    public UpgradeParams(int unused) {
    }
}
