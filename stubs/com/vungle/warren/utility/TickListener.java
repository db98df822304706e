// Stand-in for the Vungle SDK's network type listener (the SDK is not served by any registry).
package com.vungle.warren.utility;

public interface TickListener {
    void onTick(int type);
}
