// Stand-in for the InMobi SDK's InMobiUnifiedIdInterface (the SDK is not served by any registry).
package com.inmobi.unifiedId;

import org.json.JSONObject;

public interface InMobiUnifiedIdInterface {
    void onFetchCompleted(JSONObject response, Error error);
}
