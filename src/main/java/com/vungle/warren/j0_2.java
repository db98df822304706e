package com.vungle.warren;

/**
 * Hands a loaded advertisement to its receiver (e).
 */
public final class j0_2 {
    public interface Receiver {
        void a(com.vungle.warren.model.c_2 advertisement);
    }

    public final Receiver e;

    public j0_2(Receiver receiver) {
        this.e = receiver;
    }
}
