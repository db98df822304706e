package offline;

/**
 * Takes bytes written into it.
 */
public interface ByteSink {
    void write(byte[] bytes, int offset, int length);
}
