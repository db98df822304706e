package app.lb;

import java.io.InputStream;

import i9.o_2;

/**
 * A call stream: messages out (r0), demand for messages in (b), flushing and readiness.
 */
public interface k5_2 {
    void D0();

    void b(int count);

    void d(o_2 compressor);

    void flush();

    boolean isReady();

    void r0(InputStream message);
}
