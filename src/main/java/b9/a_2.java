package b9;

/**
 * The view side of an ad presenter: the screen it draws on.
 */
public interface a_2 {
    void close();
}
