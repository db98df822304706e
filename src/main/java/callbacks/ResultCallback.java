package callbacks;

/**
 * Receives the result of a request; implementers say what they do with it.
 */
public interface ResultCallback {
}
