package b9;

/**
 * An ad presenter: it gets an event listener, is attached to its view with saved state, and is
 * started once the screen is ready.
 */
public interface c_2 {
    void i(Object listener);

    void e(a_2 view, Object state);

    void start();
}
