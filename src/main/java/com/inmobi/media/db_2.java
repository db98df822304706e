package com.inmobi.media;


/**
 * An ad response: its markup and the time it arrived.
 */
public final class db_2 {
    public final String markup;
    public final long receivedAt;

    public db_2(String markup, long receivedAt) {
        this.markup = markup;
        this.receivedAt = receivedAt;
    }
}
