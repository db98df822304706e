package elements;

/**
 * Reads whether an element (an Element) is enabled and its size.
 */
public interface ElementInfo {
    boolean isEnabled(Object element);

    int getSize(Object element);
}
