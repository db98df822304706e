/*
 * Reports an ad becoming ready, or failing with an AdError.
 */
package adcolony;

import com.google.android.gms.ads.AdError;

public interface AdEventCallback {
    void onAdReady();

    void onAdFailed(AdError error);
}
