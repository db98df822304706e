package content;

/**
 * A piece of content that carries a label in a LabeledItem.
 */
public interface ContentItem {
}
