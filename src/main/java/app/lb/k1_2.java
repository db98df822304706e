package app.lb;

import java.io.InputStream;

import i9.o_2;

/**
 * Frames the messages of a call stream and writes them out.
 */
public interface k1_2 {
    k1_2 d(o_2 compressor);

    void e(InputStream message);

    void flush();

    boolean isClosed();

    void close();

    void g(int maxSize);
}
