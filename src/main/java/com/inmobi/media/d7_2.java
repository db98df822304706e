package com.inmobi.media;

/**
 * Holds the result of an asynchronous step once it arrives.
 */
public final class d7_2 {
    public Object value;
    public boolean done;

    public static void a(Object value, d7_2 holder) {
        holder.value = value;
        holder.done = true;
    }
}
