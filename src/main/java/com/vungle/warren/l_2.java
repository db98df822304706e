package com.vungle.warren;

/**
 * A tracking request's payload: the URL it goes to.
 */
public final class l_2 {
    public final String url;

    public l_2(String url) {
        this.url = url;
    }
}
