package ads.webclient;

/**
 * An app listener of the controller's custom messages of one type.
 */
public interface MessageListener {
    void onMessage(ListenerMessage message);
}
