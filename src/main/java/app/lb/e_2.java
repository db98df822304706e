package app.lb;

/**
 * The transport side of a call stream: its message reader, locks and send-queue state.
 */
public class e_2 {
    /** The reader this state owns, and (a) the one that takes the requests. */
    public q3_2 d = new q3_2();
    public q3_2 a;
    /** Guards requests. */
    public final Object w = new Object();
    /** Guards the ready state. */
    public final Object b_3 = new Object();
    /** Allocated, and deallocated once the stream ended. */
    public boolean f;
    public boolean g;
    /** Bytes queued for sending. */
    public int e;
    /** The failure that ended reading; null while reading works. */
    public Throwable failure;

    /** Reading failed: the stream is finished with that cause. */
    public void d(Throwable cause) {
        failure = cause;
        g = true;
    }
}
