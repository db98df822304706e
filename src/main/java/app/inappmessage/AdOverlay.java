package app.inappmessage;

/**
 * The action of an in-app message: the URL that a tap opens (may be null) and the button that
 * shows it (null when the message itself is the tap target).
 */
public final class AdOverlay {
    public final String actionUrl;
    public final OverlayButton button;

    public AdOverlay(String actionUrl, OverlayButton button) {
        this.actionUrl = actionUrl;
        this.button = button;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AdOverlay)) {
            return false;
        }
        AdOverlay that = (AdOverlay) other;
        return (actionUrl == null ? that.actionUrl == null : actionUrl.equals(that.actionUrl))
                && (button == null ? that.button == null : button.equals(that.button));
    }

    @Override
    public final int hashCode() {
        return (actionUrl != null ? actionUrl.hashCode() : 0) + (button != null ? button.hashCode() : 0);
    }
}
