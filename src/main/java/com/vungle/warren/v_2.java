package com.vungle.warren;

/**
 * Base ad configuration: a set of option flags that a copy carries over.
 */
public class v_2 {
    public int settings;

    public v_2() {
    }

    public v_2(v_2 config) {
        this.settings = config.settings;
    }
}
