package billing;

/**
 * Holds the screen that purchase events are addressed to; HomeActivity sets itself at its start.
 */
public final class PurchaseEvents {
    private static PurchaseEvents instance;
    public PurchaseListener listener;

    public static PurchaseEvents getInstance() {
        if (instance == null) {
            instance = new PurchaseEvents();
        }
        return instance;
    }
}
