package k9;

import i9.g1_2;

/**
 * The client side of a call stream; t sends the request headers and body.
 */
public abstract class l_2 implements j9.b {
    public Sink t;

    /** Writes the request out. */
    public interface Sink {
        void H(g1_2 headers, byte[] payload);
    }
}
