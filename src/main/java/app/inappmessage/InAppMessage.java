package app.inappmessage;

import com.bumptech.glide.manager.s_2;
import com.google.firebase.inappmessaging.model.MessageType;

import java.util.Map;

/**
 * An in-app message: the campaign it came from, its type and its custom data. Subclasses add
 * their content and define equality on it.
 */
public class InAppMessage {
    public final s_2 campaignMetadata;
    public final MessageType messageType;
    public final Map data;

    public InAppMessage(s_2 campaignMetadata, MessageType messageType, Map data) {
        this.campaignMetadata = campaignMetadata;
        this.messageType = messageType;
        this.data = data;
    }

    /**
     * The message's image, or null when it has none.
     */
    public MessageLayout getLayout() {
        return null;
    }
}
