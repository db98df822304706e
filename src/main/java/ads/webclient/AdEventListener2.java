package ads.webclient;

/**
 * Handles the controller messages of the types it was registered for.
 */
public interface AdEventListener2 {
    void handleMessage(AdMessage message);
}
