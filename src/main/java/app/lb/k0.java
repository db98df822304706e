package app.lb;

/**
 * A shared resource that is made on first use (b) and released when no longer used (c).
 */
public interface k0 {
    Object b();

    void c(Object resource);
}
