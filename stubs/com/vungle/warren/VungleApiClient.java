// Stand-in for the Vungle SDK's VungleApiClient (the SDK is not served by any registry).
package com.vungle.warren;

public final class VungleApiClient {
    public enum WrapperFramework {
        admob, none
    }
}
