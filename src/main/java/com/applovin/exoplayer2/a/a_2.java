/*
 * Static helpers that each pass one player event and the time it happened straight to a listener's
 * onEvent; they differ only in the event's type. M instead passes the player and the event flags
 * to onEvents.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.m.o_2;

/**
 * Collects the player's analytics events and hands each one to the listeners.
 */
public final class a_2 {

    /**
     * Each helper below has the same shape: the listener is the last argument and gets the time
     * and event unchanged.
     */
    public static void g0(b.a_2 eventTime, ak event, b listener) {
        listener.onEvent(eventTime, event);
    }

    public static void V(b.a_2 eventTime, ac_2 event, b listener) {
        listener.onEvent(eventTime, event);
    }

    public static void d0(b.a_2 eventTime, com.applovin.exoplayer2.g.a_2 event, b listener) {
        listener.onEvent(eventTime, event);
    }

    public static void k(b.a_2 eventTime, am event, b listener) {
        listener.onEvent(eventTime, event);
    }

    public static void v(b.a_2 eventTime, o_2 event, b listener) {
        listener.onEvent(eventTime, event);
    }

    public static void u(b.a_2 eventTime, an.a_2 event, b listener) {
        listener.onEvent(eventTime, event);
    }

    public static void h0(b.a_2 eventTime, m_2 event, b listener) {
        listener.onEvent(eventTime, event);
    }

    /**
     * Hands the reported batch to onEvents as a whole rather than one event at a time.
     */
    public static void M(a_2 collector, an player, b listener, com.applovin.exoplayer2.l.m_2 flags) {
        listener.onEvents(player, flags);
    }
}
