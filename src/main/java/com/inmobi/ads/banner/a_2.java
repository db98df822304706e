package com.inmobi.ads.banner;

/**
 * A banner's view state: its size in pixels.
 */
public final class a_2 {
    public final int width;
    public final int height;

    public a_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
