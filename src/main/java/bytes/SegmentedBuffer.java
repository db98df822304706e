package bytes;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A byte buffer written at its end and read from its start; text is written as UTF-8.
 */
public final class SegmentedBuffer {
    private byte[] data = new byte[64];
    private int start;
    private int end;

    public void writeByte(int b) throws IOException {
        ensureRoom(1);
        data[end++] = (byte) b;
    }

    /** Writes the characters of the text from start up to end. */
    public void writeRange(int from, int to, String text) throws IOException {
        writeString(text.substring(from, to));
    }

    public void writeString(String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ensureRoom(bytes.length);
        System.arraycopy(bytes, 0, data, end, bytes.length);
        end += bytes.length;
    }

    public byte readByte() throws IOException {
        if (start == end) {
            throw new EOFException();
        }
        return data[start++];
    }

    /** Reads all that is left. */
    public ByteSequence readByteSequence() {
        ByteSequence sequence = new ByteSequence(Arrays.copyOfRange(data, start, end));
        start = 0;
        end = 0;
        return sequence;
    }

    private void ensureRoom(int count) {
        if (end + count > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, end + count));
        }
    }
}
