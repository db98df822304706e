package j9;

/**
 * A call to a remote method.
 */
public interface b {
}
