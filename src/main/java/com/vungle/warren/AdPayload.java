package com.vungle.warren;

/**
 * Receives the start and the end of a played ad.
 */
public interface AdPayload {
    void onAdStart(String placementId);

    void onAdEnd(String placementId);
}
