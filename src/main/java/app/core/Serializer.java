package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes values to a stream and reads them back.
 */
public interface Serializer {
    void write(OutputStream out, Object value) throws IOException;

    Object read(InputStream in) throws IOException;
}
