package com.inmobi.media;


/**
 * A cached asset: its URL and file.
 */
public final class u1_2 {
    public final String url;
    public final java.io.File file;

    public u1_2(String url, java.io.File file) {
        this.url = url;
        this.file = file;
    }
}
