/*
 * A mutable key of width, height and config that identifies a group of bitmaps. Instances come
 * from a KeyPool, their public fields are set by the caller, and offer returns them to that pool
 * for reuse.
 */
package bitmappool;

import android.graphics.Bitmap;

import java.util.Objects;

import app.core.ObjectHolder;
import pool.Poolable;

/**
 * The size and config that bitmaps of one group share; taken from and given back to a KeyPool.
 */
public final class SizeConfigKey implements Poolable {
    private final KeyPool pool;
    public int width;
    public int height;
    public Bitmap.Config config;

    SizeConfigKey(KeyPool pool) {
        this.pool = pool;
    }

    @Override
    public void offer() {
        // The pool keeps this key only while it holds fewer than 20 spare keys; after offer the
        // same object can be handed out again, so the caller must stop using it.
        pool.offer(this);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SizeConfigKey)) {
            return false;
        }
        SizeConfigKey other = (SizeConfigKey) o;
        // config is compared by identity, which is exact for enum values; a null config equals
        // only another null config.
        return width == other.width && height == other.height && config == other.config;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal keys always have equal
        // hashes.
        return Objects.hash(width, height, config);
    }

    @Override
    public String toString() {
        return ObjectHolder.formatBitmapKey(width, height, config);
    }
}
