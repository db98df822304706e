package stream;

import buffer.Buffer;

/**
 * Reads through a buffer, at most maxRead bytes at a time.
 */
public final class BufferedSource {
    public final Buffer buffer;
    public final int maxRead;

    public BufferedSource(Buffer buffer, int maxRead) {
        this.buffer = buffer;
        this.maxRead = maxRead;
    }
}
