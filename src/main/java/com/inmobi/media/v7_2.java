/*
 * Holds an event's name, set once at construction and final afterwards.
 */
package com.inmobi.media;


/**
 * A telemetry event.
 */
public final class v7_2 {
    public final String name;

    public v7_2(String name) {
        this.name = name;
    }
}
