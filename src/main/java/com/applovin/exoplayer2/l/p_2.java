package com.applovin.exoplayer2.l;

/**
 * A set of listeners of the player; events are handed to each listener through these callbacks.
 */
public final class p_2 {

    /** One event delivered to one listener. */
    public interface a_2 {
        void invoke(Object listener);
    }

    /** Called for each listener once a batch of events has been delivered, with their flags. */
    public interface b {
        void invoke(Object listener, m_2 flags);
    }
}
