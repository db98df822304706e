package com.applovin.exoplayer2.a;

/**
 * A listener of the player's analytics events.
 */
public interface b {

    /** Receives one event with the time it happened at. */
    void onEvent(a_2 eventTime, Object event);

    /** Receives the batch of events that the player reported together. */
    void onEvents(Object player, Object events);

    /** The time and position at which an event happened. */
    final class a_2 {
    }
}
