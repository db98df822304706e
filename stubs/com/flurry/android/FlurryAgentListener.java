// Stand-in for Flurry's session listener (not served).
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
