package app.core;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A data stream over a stream it does not own: closing it only flushes.
 */
public final class DataOutputWrapper extends DataOutputStream {
    public final int kind;

    public DataOutputWrapper(OutputStream out, int kind) {
        super(out);
        this.kind = kind;
    }

    @Override
    public void close() throws IOException {
        flush();
    }
}
