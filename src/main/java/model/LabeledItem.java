package model;

import content.ContentItem;

/**
 * A content item with its label.
 */
public final class LabeledItem {
    public final String label;
    public final ContentItem content;

    public LabeledItem(String label, ContentItem content) {
        this.label = label;
        this.content = content;
    }
}
