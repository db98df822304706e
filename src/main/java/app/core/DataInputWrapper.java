package app.core;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * A data stream over a stream it does not own: closing it leaves the stream open.
 */
public final class DataInputWrapper extends DataInputStream {
    public final int kind;

    public DataInputWrapper(InputStream in, int kind) {
        super(in);
        this.kind = kind;
    }

    @Override
    public void close() {
    }
}
