package app.ads2;

import android.content.Context;

/**
 * Whether this install runs without ads, as when ads were removed by purchase.
 */
public final class AdFreeManager {
    private static AdFreeManager instance;

    public static AdFreeManager getInstance() {
        if (instance == null) {
            instance = new AdFreeManager();
        }
        return instance;
    }

    public final boolean isAdFree(Context context) {
        return AdState.getInstance().purchased;
    }
}
