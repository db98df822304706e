package model;

/**
 * The button of an in-app message as the campaign sends it: its colour ("" when none) and its
 * text (null when none). The default instance is a message without a button.
 */
public final class AdOverlayModel {
    private static final AdOverlayModel DEFAULT = new AdOverlayModel(null, "");

    private final TextSpec text;
    private final String buttonColor;

    public AdOverlayModel(TextSpec text, String buttonColor) {
        this.text = text;
        this.buttonColor = buttonColor == null ? "" : buttonColor;
    }

    public static AdOverlayModel getDefaultInstance() {
        return DEFAULT;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public boolean hasText() {
        return text != null;
    }

    public TextSpec getText() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AdOverlayModel)) {
            return false;
        }
        AdOverlayModel that = (AdOverlayModel) other;
        return buttonColor.equals(that.buttonColor) && (text == null ? that.text == null : text.equals(that.text));
    }

    @Override
    public int hashCode() {
        return buttonColor.hashCode() + (text != null ? text.hashCode() : 0);
    }
}
