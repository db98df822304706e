/*
 * Each call overwrites both the kept AdMetaInfo and the state string, so the latest callback wins;
 * state starts as created.
 */
package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;

/**
 * A native unit's state: y fetched, z loaded.
 */
public final class c_2 {
    public String state = "created";
    public AdMetaInfo info;

    public static void y(c_2 unit, AdMetaInfo info) {
        unit.info = info;
        unit.state = "fetched";
    }

    public static void z(c_2 unit, AdMetaInfo info) {
        unit.info = info;
        unit.state = "loaded";
    }
}
