package app.purchase;

/**
 * Receives the end of a purchase flow; while a purchase is being processed the screen stays busy.
 */
public class PurchaseResultHandler {
    public boolean processing;

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }
}
