package android.support.v4.media.session;

import tasks.OnSuccessListener;

/**
 * A callback whose role is picked by kind; target is the object it acts for and d holds a value
 * set after construction.
 */
public final class i_2 implements OnSuccessListener {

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
}
