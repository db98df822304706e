package s8;

import app.core.m1_2;

/**
 * Told of the answer to a network request, or of its failure.
 */
public interface b {
    void q(m1_2 response);

    void m(Throwable t);
}
