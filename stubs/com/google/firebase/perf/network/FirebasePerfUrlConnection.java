// Stand-in for Firebase Performance's URL connection wrapper (not served): no network metrics are
// taken, so the connection is handed back as it is.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
