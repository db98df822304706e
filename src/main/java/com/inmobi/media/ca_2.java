package com.inmobi.media;

import java.util.ArrayList;

/**
 * Fires an ad's tracking events, each URL once.
 */
public final class ca_2 {
    public final ArrayList<String> fired = new ArrayList<>();

    public static void a(ca_2 tracker, ea_2 event) {
        if (!tracker.fired.contains(event.url)) {
            tracker.fired.add(event.url);
        }
    }
}
