package com.inmobi.media;


/**
 * A request the controller sends for an ad unit.
 */
public final class c7_2 {
    public final String placementId;

    public c7_2(String placementId) {
        this.placementId = placementId;
    }
}
