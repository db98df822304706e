package android.support.v4.media.session;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.core.Serializer;
import tasks.OnSuccessListener;

/**
 * A callback whose role is picked by kind; target is the object it acts for and d holds a value
 * set after construction.
 */
public final class i_2 implements OnSuccessListener, Serializer, Runnable {

    public final Object target;
    public final int kind;
    public Object d;

    public i_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * A single-role instance: kind 0 around the given object.
     */
    public i_2(Object target) {
        this(target, 0);
    }

    /** Kind 0 around a serializer: writes through it. */
    @Override
    public void write(OutputStream out, Object value) throws IOException {
        ((Serializer) target).write(out, value);
    }

    @Override
    public Object read(InputStream in) throws IOException {
        return ((Serializer) target).read(in);
    }

    /**
     * As a success listener: keeps the task's result in d (kind 23: the installed-pack scan's
     * result, for the pack store target).
     */
    public void l(Object result) {
        this.d = result;
    }

    /**
     * Kind 13: the sink wrote the flush frame of the DispatchTask target; the runner's state was
     * already set to 3 before the write, so the next event opens a new frame and nothing is left
     * to do here.
     */
    @Override
    public void run() {
    }
}
