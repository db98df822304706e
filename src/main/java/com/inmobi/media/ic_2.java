package com.inmobi.media;


/**
 * A timer that can be started and cancelled.
 */
public final class ic_2 {
    public boolean running;
    public long startedAt;
}
