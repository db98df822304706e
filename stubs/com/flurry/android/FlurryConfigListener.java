// Stand-in for Flurry's config listener (not served).
package com.flurry.android;

public interface FlurryConfigListener {
    void onActivateComplete(boolean isCache);
}
