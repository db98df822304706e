package app.lb;

import java.nio.ByteBuffer;

/**
 * A buffer of received bytes that is read in order.
 */
public interface b4_2 {
    /** Fills the destination's remaining space from this buffer. */
    void P(ByteBuffer destination);

    int readUnsignedByte();
}
