/*
 * Forwards an ad load's result to a wrapped listener. If no listener is set, the result is
 * dropped.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

/**
 * Load callbacks handed to the loader.
 */
public final class AdLoadCallbacks {
    private AdLoadCallbacks() {
    }

    /**
     * Passes a load result on to the placement's listener.
     */
    public static final class ImageLoadListener implements ShortcutType {
        public final ShortcutType listener;

        public ImageLoadListener(ShortcutType listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoad(String placementId) {
            // The listener may be null, so each callback checks it first and otherwise does
            // nothing.
            if (listener != null) {
                listener.onAdLoad(placementId);
            }
        }

        @Override
        public void onError(String placementId, VungleException error) {
            if (listener != null) {
                listener.onError(placementId, error);
            }
        }
    }
}
