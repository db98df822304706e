package com.inmobi.media;


/**
 * An ad markup that a unit renders.
 */
public final class b8_2 {
    public final String markup;

    public b8_2(String markup) {
        this.markup = markup;
    }
}
