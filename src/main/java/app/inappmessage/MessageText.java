/*
 * A value type compared on both its text and its colour string.
 */
package app.inappmessage;

/**
 * A text of an in-app message and its colour (hex string). The text may be null.
 */
public final class MessageText {
    public final String text;
    public final String hexColor;

    public MessageText(String text, String hexColor) {
        this.text = text;
        this.hexColor = hexColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MessageText)) {
            return false;
        }
        MessageText that = (MessageText) other;
        // Comparing hashes first rejects most unequal pairs cheaply; equal text and colour always
        // give equal sums, so an equal pair is never rejected.
        return hashCode() == that.hashCode() && (text == null ? that.text == null : text.equals(that.text))
                && hexColor.equals(that.hexColor);
    }

    @Override
    public final int hashCode() {
        // A null text counts as 0, so its hash is just the colour's hash.
        return (text != null ? text.hashCode() : 0) + hexColor.hashCode();
    }
}
