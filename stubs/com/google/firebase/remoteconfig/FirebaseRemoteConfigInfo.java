// Stand-in for Firebase Remote Config's info (not served): when the last successful fetch ended.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
    private final long fetchTimeMillis;

    FirebaseRemoteConfigInfo(long fetchTimeMillis) {
        this.fetchTimeMillis = fetchTimeMillis;
    }

    /** Wall-clock milliseconds of the last successful fetch, -1 before any. */
    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }
}
