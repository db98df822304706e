// Stand-in for Firebase Remote Config's throttling error (not served): the config server asked
// the app to wait before fetching again (HTTP 429).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigFetchThrottledException extends FirebaseRemoteConfigException {

    public FirebaseRemoteConfigFetchThrottledException(String message, int code) {
        super(message, code);
    }
}
