// Stand-in for the Vungle SDK's VungleSettings (the SDK is not served by any registry).
package com.vungle.warren;

import ads.webclient.LaunchState;

public final class VungleSettings {
    public final boolean enabled;

    public VungleSettings(LaunchState builder) {
        this.enabled = builder.enabled;
    }
}
