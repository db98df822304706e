package vungle;

import com.google.android.gms.ads.AdError;

/**
 * Told once the Vungle SDK is ready, or why it could not start.
 */
public interface Listener {
    void onReady();

    void onAdError(AdError error);
}
