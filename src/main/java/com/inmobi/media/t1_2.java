package com.inmobi.media;

import java.util.HashMap;

/**
 * The asset cache: assets by URL.
 */
public final class t1_2 {
    public final HashMap<String, u1_2> assets = new HashMap<>();

    public static void a(t1_2 cache, u1_2 asset) {
        cache.assets.put(asset.url, asset);
    }
}
