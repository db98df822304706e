package core;

import java.util.ArrayDeque;

/**
 * A queue of reusable objects (kind 3: released disk cache locks).
 */
public final class QueueHolder {
    public final ArrayDeque<Object> queue = new ArrayDeque<>();
    public final int kind;

    public QueueHolder(int kind) {
        this.kind = kind;
    }
}
