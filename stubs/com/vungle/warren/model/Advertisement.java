// Stand-in for the Vungle SDK's Advertisement model (the SDK is not served by any registry).
package com.vungle.warren.model;

import java.util.HashMap;
import java.util.Map;

public class Advertisement {
    public String id;
    public final Map<String, String[]> tpatUrls = new HashMap<>();

    /** The tracking URLs of one ad event; none when the ad has none for it. */
    public String[] trackingUrls(String event) {
        String[] urls = tpatUrls.get(event);
        return urls == null ? new String[0] : urls;
    }
}
