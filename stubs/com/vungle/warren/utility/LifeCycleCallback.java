// Stand-in for the Vungle SDK's LifeCycleCallback (the SDK is not served by any registry).
package com.vungle.warren.utility;

public interface LifeCycleCallback {
    void onPause();

    void onStop();
}
