package app.lb;

/**
 * The stream tracers of a call: each is told the size of the payload that the call writes.
 */
public final class j5_2 {
    public final com.bumptech.glide.d_2[] a;

    public j5_2(com.bumptech.glide.d_2[] a) {
        this.a = a;
    }
}
