package com.inmobi.media;


/**
 * A click target of an ad view: the URL a click opens.
 */
public final class w6_2 {
    public final String url;

    public w6_2(String url) {
        this.url = url;
    }
}
