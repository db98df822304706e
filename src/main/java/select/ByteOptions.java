package select;

import bytes.ByteSequence;

/**
 * A fixed set of encoded strings that a reader can match its input against, by index.
 */
public final class ByteOptions {
    public final ByteSequence[] values;

    private ByteOptions(ByteSequence[] values) {
        this.values = values;
    }

    public static ByteOptions of(ByteSequence... values) {
        return new ByteOptions(values.clone());
    }
}
