package model;

/**
 * A text of an in-app message as the campaign sends it: its content and colour (hex string),
 * each "" when none.
 */
public final class TextSpec {
    private final String content;
    private final String hexColor;

    public TextSpec(String content, String hexColor) {
        this.content = content == null ? "" : content;
        this.hexColor = hexColor == null ? "" : hexColor;
    }

    public String getContent() {
        return content;
    }

    public String getHexColor() {
        return hexColor;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextSpec && content.equals(((TextSpec) other).content)
                && hexColor.equals(((TextSpec) other).hexColor);
    }

    @Override
    public int hashCode() {
        return content.hashCode() + hexColor.hashCode();
    }
}
