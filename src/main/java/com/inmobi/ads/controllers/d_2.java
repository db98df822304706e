package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;

/**
 * An interstitial unit's state: y fetched, z shown, A loaded, B dismissed, C left the app.
 */
public final class d_2 {
    public String state = "created";
    public AdMetaInfo info;

    public static void y(d_2 unit, AdMetaInfo info) {
        unit.info = info;
        unit.state = "fetched";
    }

    public static void z(d_2 unit) {
        unit.state = "shown";
    }

    public static void A(d_2 unit, AdMetaInfo info) {
        unit.info = info;
        unit.state = "loaded";
    }

    public static void B(d_2 unit) {
        unit.state = "dismissed";
    }

    public static void C(d_2 unit) {
        unit.state = "leftApplication";
    }
}
