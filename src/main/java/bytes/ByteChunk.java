package bytes;

/**
 * An immutable chunk of bytes read from or written to a DataBuffer.
 */
public final class ByteChunk {
    final byte[] data;

    public ByteChunk(byte[] data) {
        this.data = data;
    }

    public int size() {
        return data.length;
    }

    /** Lower-case hex, two characters per byte. */
    public String hex() {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
