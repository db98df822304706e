package com.vungle.warren;

/**
 * Refresh state of a banner placement: what to load when the refresh timeout is reached.
 */
public final class AdRefreshTask {
    public final String placementId;
    public final b adConfig;
    public final ShortcutType loadListener;
    public boolean loadRequested;

    public AdRefreshTask(String placementId, b adConfig, ShortcutType loadListener) {
        this.placementId = placementId;
        this.adConfig = adConfig;
        this.loadListener = loadListener;
    }
}
