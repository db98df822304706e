package app.io;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import buffer.Buffer;

/**
 * Closes a connection: flushes what the buffer holds to the sink, then closes the sink and the
 * socket; failures go to the exception handler.
 */
public final class StreamTask {
    public final Buffer buffer = new Buffer();
    public Sink sink;
    public Socket socket;
    public Object exceptionHandler;

    /** Where the buffered bytes go. */
    public static final class Sink {
        public final OutputStream out;

        public Sink(OutputStream out) {
            this.out = out;
        }

        /** Writes count bytes of the buffer and removes them from it. */
        public void write(Buffer source, long count) throws IOException {
            byte[] all = source.bytes.toByteArray();
            int n = (int) Math.min(count, all.length);
            out.write(all, 0, n);
            source.bytes.reset();
            source.bytes.write(all, n, all.length - n);
            source.byteCount = all.length - n;
        }

        public void close() throws IOException {
            out.close();
        }
    }
}
