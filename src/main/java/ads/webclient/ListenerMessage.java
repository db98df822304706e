package ads.webclient;

/**
 * A custom message for an app listener: its type and its text.
 */
public final class ListenerMessage {
    public final String type;
    public final String message;

    public ListenerMessage(String type, String message) {
        this.type = type;
        this.message = message;
    }
}
