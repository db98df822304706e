package d3;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;

/**
 * A response body read in full; p() gives it as UTF-8 text.
 */
public final class l_2 implements Closeable {
    public final byte[] bytes;

    public l_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public final String p() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public final void close() {
    }
}
