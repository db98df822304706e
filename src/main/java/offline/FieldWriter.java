package offline;

/**
 * Writes a value of length bytes into a sink at an offset and returns the offset past it.
 */
public interface FieldWriter {
    int writeBytes(ByteSink sink, int length, Object value, int offset);
}
