package a9;

/**
 * Lets a presenter close the screen that shows it.
 */
public interface a_2 {
    void close();
}
