package storage;

/**
 * An open session on stored data; closed once done with.
 */
public interface DataSession {
    void close();
}
