/*
 * A value type for a message image whose identity is its URL.
 */
package app.inappmessage;

/**
 * The image of an in-app message, by URL.
 */
public final class MessageLayout {
    public final String imageUrl;

    public MessageLayout(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality and hash both rest on imageUrl alone, so layouts with the same URL are
        // interchangeable as keys.
        return other == this || (other instanceof MessageLayout && imageUrl.equals(((MessageLayout) other).imageUrl));
    }

    @Override
    public final int hashCode() {
        return imageUrl.hashCode();
    }
}
