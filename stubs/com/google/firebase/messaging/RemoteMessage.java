// Stand-in for Firebase Messaging's RemoteMessage (not served): a push message built from the
// extras that deliver it. Its data are the string extras less the routing keys.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !isRoutingKey(key)) {
                    map.put(key, (String) value);
                }
            }
            data = map;
        }
        return data;
    }

    private static boolean isRoutingKey(String key) {
        return key.startsWith("google.") || key.equals("from") || key.equals("message_type")
                || key.equals("collapse_key");
    }
}
