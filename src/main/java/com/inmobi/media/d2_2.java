package com.inmobi.media;


/**
 * A web view request that a page handler answers.
 */
public final class d2_2 {
    public final String url;

    public d2_2(String url) {
        this.url = url;
    }
}
