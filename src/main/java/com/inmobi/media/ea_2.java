package com.inmobi.media;


/**
 * A tracking event of an ad: its name and URL.
 */
public final class ea_2 {
    public final String name;
    public final String url;

    public ea_2(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
