package ads.webclient;

import adevents.AdListener2;

/**
 * An interstitial ad of a zone: its listener, whether clicks are reported to it, and the URL a
 * click opens.
 */
public final class AdConfig {
    public final String zoneId;
    public AdListener2 adListener;
    public boolean reportsClicks = true;
    public String actionUrl = "";

    public AdConfig(String zoneId, AdListener2 adListener) {
        this.zoneId = zoneId;
        this.adListener = adListener;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
