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

    public final void close() throws IOException {
        stream.close();
    }
}
