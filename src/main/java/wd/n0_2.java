package wd;

import java.io.Closeable;

import d3.l_2;

/**
 * An HTTP response: f is the status code, e the status message and i the body.
 */
public final class n0_2 implements Closeable {
    public final k0 request;
    public final int f;
    public final String e;
    public final l_2 i;

    public n0_2(k0 request, int code, String message, l_2 body) {
        this.request = request;
        this.f = code;
        this.e = message;
        this.i = body;
    }

    /** True for a 2xx status. */
    public final boolean D() {
        return f >= 200 && f < 300;
    }

    @Override
    public final void close() {
        if (i != null) {
            i.close();
        }
    }

    @Override
    public final String toString() {
        return "Response{code=" + f + ", message=" + e + ", url=" + request.url + '}';
    }
}
