/*
 * Each build copies the four settings into a new UpgradeParams, so one builder can produce several
 * separate results.
 */
package billing;

/**
 * Builds UpgradeParams; isDefault marks a purchase that replaces nothing.
 */
public final class UpgradeParamsBuilder {
    /**
     * build does not copy this flag, so it exists only on the builder.
     */
    public boolean isDefault;
    public String oldPurchaseToken;
    public String externalTransactionId;
    public int prorationMode;
    public int replaceMode;

    public final UpgradeParams build() {
        UpgradeParams params = new UpgradeParams(0);
        params.oldPurchaseToken = oldPurchaseToken;
        params.externalTransactionId = externalTransactionId;
        params.prorationMode = prorationMode;
        params.replaceMode = replaceMode;
        return params;
    }
}
