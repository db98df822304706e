// Stand-in for an InMobi SDK internal class (the SDK is not served by any registry): an ad
// asset's state code, set by its nested c.
package com.inmobi.media;

public class k0 {
    public byte state;

    public static final class c {
        public static void a(k0 asset, byte state) {
            asset.state = state;
        }
    }
}
