package buffer;

import java.io.ByteArrayOutputStream;

/**
 * Bytes held in memory.
 */
public final class Buffer {
    public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    /** The number of bytes held. */
    public long byteCount;
}
