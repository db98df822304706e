package util;

import java.nio.ByteBuffer;

/**
 * Helpers for byte buffers.
 */
public final class BufferUtil {

    /** Moves the buffer back to its start so it can be read again. */
    public static void rewind(ByteBuffer buffer) {
        buffer.position(0);
    }
}
