/*
 * Buffers a whole response body in memory and decodes it as UTF-8 text.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a response body from the connection's stream, as UTF-8 text.
 */
public class HttpResponse {
    public final int kind;

    public HttpResponse(int kind) {
        this.kind = kind;
    }

    public Object read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until end of stream; the stream is left open.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // Decodes all the bytes at once, so a character whose bytes are split across two chunks is
        // still read correctly.
        return out.toString("UTF-8");
    }
}
