package app.lb;

/**
 * Reads the incoming messages of a call stream as they are asked for.
 */
public class q3_2 {
    /** The transport state whose stream this reads. */
    public e_2 c_4;
    /** Messages asked for and not yet delivered. */
    public int pending;

    /** Asks for count more messages. */
    public void b(int count) {
        pending += count;
    }
}
