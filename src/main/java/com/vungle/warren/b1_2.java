package com.vungle.warren;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Helper class to hold three {@link AtomicReference}
 *
 */
public final class b1_2 {
    /**
     * All three start null and are updated independently.
     */
    public final AtomicReference a = new AtomicReference();
    public final AtomicReference b = new AtomicReference();
    public final AtomicReference c = new AtomicReference();
}
