package http2;

/**
 * HTTP/2 SETTINGS values by id; a bit per id tells which are set.
 */
public final class StreamSettings {
    public final int[] values = new int[10];
    /** Bit id is 1 when setting id was received. */
    public int set;

    public boolean isSet(int id) {
        return (set & (1 << id)) != 0;
    }
}
