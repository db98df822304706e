// Stand-in for an InMobi SDK internal class (the SDK is not served by any registry): a banner
// unit's container and the info of its last fetched and loaded ads.
package com.inmobi.ads.controllers;

import android.widget.RelativeLayout;

import com.inmobi.ads.AdMetaInfo;

public class b {
    public RelativeLayout container;
    public AdMetaInfo fetched;
    public AdMetaInfo loaded;

    public static void a(b unit, RelativeLayout container) {
        unit.container = container;
    }

    public static void a(b unit, AdMetaInfo info) {
        unit.fetched = info;
    }

    public static void b(b unit, AdMetaInfo info) {
        unit.loaded = info;
    }
}
