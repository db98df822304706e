package com.inmobi.media;


/**
 * A telemetry sink: the events it has taken.
 */
public final class w7_2 {
    public final java.util.ArrayList<v7_2> events = new java.util.ArrayList<>();
}
