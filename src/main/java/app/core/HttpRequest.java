package app.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a request body to the connection's stream.
 */
public interface HttpRequest {
    void write(OutputStream out, Object body) throws IOException;
}
