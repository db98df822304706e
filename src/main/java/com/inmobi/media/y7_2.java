package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;

/**
 * A native ad's state: y loaded, z fetched with its info, A shown, C clicked with its info, D
 * dismissed.
 */
public final class y7_2 {
    public String state = "created";
    public AdMetaInfo info;

    public static void y(y7_2 ad) {
        ad.state = "loaded";
    }

    public static void z(y7_2 ad, AdMetaInfo info) {
        ad.state = "fetched";
        ad.info = info;
    }

    public static void A(y7_2 ad) {
        ad.state = "shown";
    }

    public static void C(y7_2 ad, AdMetaInfo info) {
        ad.state = "clicked";
        ad.info = info;
    }

    public static void D(y7_2 ad) {
        ad.state = "dismissed";
    }
}
