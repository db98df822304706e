package purchase;

/**
 * The purchase settings that HomeActivity sets at its start: the VIP product and the debug, test,
 * auto-acknowledge and logging switches (all off).
 */
public final class PurchaseConfig {
    public static String productId;
    public static boolean debug;
    public static boolean testMode;
    public static boolean autoAcknowledge;
    public static boolean logging;

    private PurchaseConfig() {
    }
}
