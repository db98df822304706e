package bytes;

import java.util.Arrays;

/**
 * A growable byte queue: writes append at the end, reads take from the front.
 */
public final class DataBuffer {
    private byte[] bytes = new byte[0];
    /** Bytes currently held. */
    public long size;

    public void write(ByteChunk chunk) {
        bytes = Arrays.copyOf(bytes, (int) size + chunk.data.length);
        System.arraycopy(chunk.data, 0, bytes, (int) size, chunk.data.length);
        size += chunk.data.length;
    }

    /** Removes and returns the first byteCount bytes. */
    public ByteChunk read(int byteCount) {
        if (byteCount > size) {
            throw new IllegalArgumentException("byteCount " + byteCount + " > size " + size);
        }
        ByteChunk out = new ByteChunk(Arrays.copyOf(bytes, byteCount));
        bytes = Arrays.copyOfRange(bytes, byteCount, (int) size);
        size -= byteCount;
        return out;
    }

    public ByteChunk readAll() {
        return read((int) size);
    }
}
