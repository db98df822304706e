package com.inmobi.media;

/**
 * An ad container: the markup it renders.
 */
public final class t5_2 {
    public b8_2 markup;

    public static void a(t5_2 container, b8_2 markup) {
        container.markup = markup;
    }
}
