package com.inmobi.media;


/**
 * An error for an error listener.
 */
public final class z1_2 {
    public final Exception exception;

    public z1_2(Exception exception) {
        this.exception = exception;
    }
}
