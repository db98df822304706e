// Stand-in for the InMobi SDK's AdMetaInfo (the SDK is not served by any registry).
package com.inmobi.ads;

public class AdMetaInfo {
    public final String creativeId;
    public final double bid;

    public AdMetaInfo(String creativeId, double bid) {
        this.creativeId = creativeId;
        this.bid = bid;
    }
}
