/*
 * Models a modal in-app message. It passes its s_2 argument and map to InAppMessage with
 * MessageType.MODAL, and stores a header, body, layout, AdOverlay dependency and message id.
 * getLayout exposes the stored layout. equals and hashCode both cover those five fields. Body,
 * dependency and layout may be null, but header and messageId must be non-null because both
 * methods dereference them.
 */
package app.inappmessage;

import com.bumptech.glide.manager.s_2;
import com.google.firebase.inappmessaging.model.MessageType;

import java.util.Map;

public final class ModalMessage extends InAppMessage {
    public final MessageText header;
    public final MessageText body;
    public final MessageLayout layout;
    public final AdOverlay dependency;
    public final String messageId;

    public ModalMessage(s_2 fetchParams, MessageText header, MessageText body,
                 MessageLayout layout, AdOverlay dependency, String messageId,
                 Map val) {
        super(fetchParams, MessageType.MODAL, val);
        this.header = header;
        this.body = body;
        this.layout = layout;
        this.dependency = dependency;
        this.messageId = messageId;
    }

    @Override
    public final MessageLayout getLayout() {
        return layout;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ModalMessage)) {
            return false;
        } else if (this.hashCode() != other.hashCode()) {
            return false;
        } else {
            ModalMessage that = (ModalMessage) other;
            MessageText otherBody = that.body;
            MessageText ownBody = this.body;
            // This check is null-aware: two nulls match and a single null does not. The dependency
            // and layout checks follow the same pattern.
            if ((ownBody == null && otherBody != null) || (ownBody != null && !ownBody.equals(otherBody))) {
                return false;
            }

            AdOverlay otherDependency = that.dependency;
            AdOverlay ownDependency = this.dependency;
            if ((ownDependency == null && otherDependency != null) || (ownDependency != null && !ownDependency.equals(otherDependency))) {
                return false;
            }

            MessageLayout otherLayout = that.layout;
            MessageLayout ownLayout = this.layout;
            // header and messageId are compared without null checks, so a null in either throws
            // instead of returning false.
            return (ownLayout != null || otherLayout == null) && (ownLayout == null || ownLayout.equals(otherLayout)) && this.header.equals(that.header) && this.messageId.equals(that.messageId);
        }
    }

    @Override
    public final int hashCode() {
        MessageText ownBody = this.body;
        int bodyHash;
        if (ownBody != null) {
            bodyHash = ownBody.hashCode();
        } else {
            bodyHash = 0;
        }

        AdOverlay ownDependency = this.dependency;
        int dependencyHash;
        if (ownDependency != null) {
            dependencyHash = ownDependency.hashCode();
        } else {
            dependencyHash = 0;
        }

        MessageLayout ownLayout = this.layout;
        int layoutHash;
        if (ownLayout != null) {
            layoutHash = ownLayout.hashCode();
        } else {
            layoutHash = 0;
        }

        int headerHash = this.header.hashCode();
        int messageIdHash = this.messageId.hashCode();
        // The fields are combined as a plain sum, so moving hash values between fields gives the
        // same total (header 5 with id 3 equals header 3 with id 5). equals settles such
        // collisions.
        return bodyHash + headerHash + dependencyHash + layoutHash + messageIdHash;
    }
}
