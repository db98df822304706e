// Stand-in for the InMobi SDK's unified id service (the SDK is not served by any registry). a()
// keeps the pushed user data, b() answers a fetch: no id provider is reachable here.
package com.inmobi.unifiedId;

public final class InMobiUnifiedIdService {
    private static volatile InMobiUserDataModel userData;

    private InMobiUnifiedIdService() {
    }

    public static void a(InMobiUserDataModel data) {
        userData = data;
    }

    public static void b(InMobiUnifiedIdInterface callback) {
        if (callback != null) {
            callback.onFetchCompleted(null, new Error("No unified id available"));
        }
    }
}
