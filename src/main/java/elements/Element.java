package elements;

/**
 * An element of a list: whether it is enabled and how many slots it takes.
 */
public interface Element {
    boolean isEnabled();

    int getSize();
}
