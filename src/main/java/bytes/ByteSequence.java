package bytes;

/**
 * An immutable run of bytes. A flat sequence is always balanced; ConcatSequence joins two of them.
 */
public class ByteSequence {
    protected final byte[] data;

    public ByteSequence(byte[] data) {
        this.data = data;
    }

    public int size() {
        return data.length;
    }

    /** True when the sequence needs no rebalancing before it is pushed on a rope stack. */
    public boolean isBalanced() {
        return true;
    }

    public byte[] toByteArray() {
        return data.clone();
    }
}
