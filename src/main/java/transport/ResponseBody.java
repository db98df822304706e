package transport;

import java.io.IOException;
import java.io.InputStream;

/**
 * A response's body as a stream; the body is its own source.
 */
public final class ResponseBody {
    private final InputStream stream;

    public ResponseBody(InputStream stream) {
        this.stream = stream;
    }

    public final ResponseBody source() {
        return this;
    }

    public final InputStream inputStream() {
        return stream;
    }

    /** The whole body as UTF-8 text; a failed read throws UncheckedIOException. */
    public final String string() {
        try (InputStream in = stream) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public final void close() throws IOException {
        stream.close();
    }
}
