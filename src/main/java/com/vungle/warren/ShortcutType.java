/*
 * Declares per-placement callbacks for a finished ad load and for errors.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface ShortcutType {
    void onAdLoad(String placementId);
    void onError(String placementId, VungleException error);
}
