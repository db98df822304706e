package com.vungle.warren.model;

/**
 * An advertisement built from the server's ad object.
 */
public final class c_2 {
    public final Object json;

    public c_2(Object json) {
        if (json == null) {
            throw new IllegalArgumentException("JSON Object is null");
        }
        this.json = json;
    }
}
