// Stand-in for Firebase Performance's HTTP client wrapper (not served): no network metrics are
// taken, so the call is simply enqueued.
package com.google.firebase.perf.network;

import connection.Call;
import http.Callback;

public class FirebasePerfOkHttpClient {

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
