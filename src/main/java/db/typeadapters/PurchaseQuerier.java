package db.typeadapters;

/**
 * A java.sql date type that Gson can read and write: its class and which one it is (0: Date,
 * 1: Timestamp).
 */
public final class PurchaseQuerier {
    public final Class<?> dateClass;
    public final int kind;

    public PurchaseQuerier(Class<?> dateClass, int kind) {
        this.dateClass = dateClass;
        this.kind = kind;
    }
}
