package bitmappool;

import java.util.ArrayDeque;

/**
 * Reuses lookup keys so a pool lookup makes no garbage; keeps at most 20 spare keys.
 */
public final class KeyPool {
    private final ArrayDeque<SizeConfigKey> keys = new ArrayDeque<>();
    public final int kind;

    public KeyPool(int kind) {
        this.kind = kind;
    }

    public Object get() {
        SizeConfigKey key = keys.poll();
        return key != null ? key : new SizeConfigKey(this);
    }

    public void offer(SizeConfigKey key) {
        if (keys.size() < 20) {
            keys.offer(key);
        }
    }
}
