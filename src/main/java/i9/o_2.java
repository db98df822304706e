package i9;

/**
 * Compresses the messages a stream writes.
 */
public interface o_2 {
}
