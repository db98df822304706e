package l4;

/**
 * Provides an instance each time it is asked.
 */
public interface b {
    Object get();
}
