/*
 * An InAppMessage whose MessageType the caller chooses, with no extra fields; its s_2 argument,
 * type and map go straight to the superclass.
 */
package app.inappmessage;

import com.bumptech.glide.manager.s_2;
import com.google.firebase.inappmessaging.model.MessageType;

import java.util.Map;

public final class TypedInAppMessage extends InAppMessage {

    public TypedInAppMessage(s_2 fetchParams, MessageType messageType, Map val) {
        super(fetchParams, messageType, val);
    }
}
