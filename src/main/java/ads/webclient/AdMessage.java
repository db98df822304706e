package ads.webclient;

/**
 * A message between the native layer and a controller module: its type (m_type), the module it
 * is addressed to (origin, m_origin), its id (m_id) and its JSON body.
 */
public final class AdMessage {
    public final String type;
    public final int origin;
    public final AdJsonObject json;
    public int messageId_;

    public AdMessage(int origin, AdJsonObject json, String type) {
        this.origin = origin;
        this.json = json;
        this.type = type;
    }

    public AdMessage(String type, int origin) {
        this(origin, new AdJsonObject(), type);
    }

    /**
     * A message read from its wire form, which carries m_type, m_origin and m_id.
     */
    public AdMessage(AdJsonObject message) {
        this(message.optInt("m_origin"), message, message.optString("m_type"));
        this.messageId_ = message.optInt("m_id");
    }

    /**
     * The answer to this message: a "reply" to the same module, carrying this message's id.
     */
    public AdMessage reply(AdJsonObject body) {
        AdMessage reply = new AdMessage(origin, body, "reply");
        reply.messageId_ = messageId_;
        return reply;
    }

    public AdMessage resolve(AdJsonObject body) {
        return reply(body);
    }

    /**
     * Hands the message to the active ads manager; without one it is dropped.
     */
    public void send() {
        AdManager manager = AdManager.active;
        if (manager != null) {
            manager.dispatch(this);
        }
    }
}
