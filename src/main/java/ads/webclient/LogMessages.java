package ads.webclient;

/**
 * Builds log messages from their parts.
 */
public final class LogMessages {
    private LogMessages() {
    }

    /**
     * A kind-2 (text) builder holding the parts in order.
     */
    public static JsonArray create(int kind, String first, String second) {
        JsonArray message = new JsonArray(kind);
        return message.append(first).append(second);
    }
}
