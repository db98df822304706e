/*
 * A value type compared on its label and its background colour.
 */
package app.inappmessage;

/**
 * The button of an in-app message: its text and background colour (hex string).
 */
public final class OverlayButton {
    public final MessageText text;
    public final String buttonHexColor;

    public OverlayButton(MessageText text, String buttonHexColor) {
        this.text = text;
        this.buttonHexColor = buttonHexColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof OverlayButton)) {
            return false;
        }
        OverlayButton that = (OverlayButton) other;
        // The label's own equals compares its text and text colour, so two buttons match only if
        // text, text colour and background colour all match.
        return text.equals(that.text) && buttonHexColor.equals(that.buttonHexColor);
    }

    @Override
    public final int hashCode() {
        // The sum agrees with equals, because equal labels and colours give equal terms.
        return text.hashCode() + buttonHexColor.hashCode();
    }
}
