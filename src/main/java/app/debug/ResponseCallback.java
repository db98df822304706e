/*
 * Serves as the HTTP callback for three requests, picked by kind: 0 only logs a debug ping, 1
 * reads an fboard result, and any other value reads a journey list. Kinds 1 and up first check
 * that the response succeeded and has a body, then read the body as text and walk the nested JSON
 * objects msptl_response and server_response. The payload given at construction is handed on in
 * the failure and result branches.
 */
package app.debug;

import android.support.v4.media.e_2;
import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import connection.Call;
import app.melvovio.pan.UpdateCallback;
import app.analytics.Analytics;
import ads.AdListener2;
import util.log.AppLog;
import http.Callback;
import http.Request;
import http.Response;
import transport.ResponseBody;

// HTTP callback whose behaviour depends on kind: 0 debug ping, 1 fboard result, otherwise journey list.
public final class ResponseCallback implements UpdateCallback, Callback {
    /**
     * Branch selector: 0 and 1 are matched exactly, and every other value takes the journey-list
     * path in both callbacks.
     */
    public final int kind;
    public final Object payload;

    public ResponseCallback(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override // http.Callback
    public final void onFailure(Call call, IOException exception) {
        Object payload = this.payload;
        switch (this.kind) {
            // For the ping the exception is only logged with its stack trace; nothing else is
            // reported.
            case 0: {
                Log.d("Debug PingMe", "onFailure");
                exception.printStackTrace();
                return;
            }
            case 1: {
                e_2.w(payload);
                exception.getMessage();
                int code = AdListener2.adCode;
                throw null;
            }
            default: {
                e_2.w(payload);
                exception.getMessage();
                int code = Analytics.analyticsCode;
                throw null;
            }
        }
    }

    @Override // http.Callback
    public final void onResponse(Call call, Response response) {
        Request request = call.request;
        ResponseBody responseBody = response.body;
        int statusCode = response.code;
        Object payload = this.payload;
        switch (this.kind) {
            case 0: {
                Log.d("Debug PingMe", "onRespoonse");
                return;
            }
            case 1: {
                // A failed status or a missing body is logged with the request tag and status
                // code, and the body is never read.
                if (!response.isSuccessful() || responseBody == null) {
                    int code = AdListener2.adCode;
                    AppLog.debug("l", "onResponse id = " + request.tag() + ", not successful: " + statusCode);
                    e_2.w(payload);
                    throw null;
                }
                // The body is read once into a string, which is both logged and parsed.
                String body = responseBody.string();
                int code = AdListener2.adCode;
                AppLog.debug("l", "response is " + body);
                try {
                    JSONObject json = new JSONObject(body);
                    // Each level is checked with has() and a missing key returns quietly; because
                    // the catch takes any Exception, a key whose value is not an object, which
                    // optJSONObject gives back as null, also ends in the catch.
                    if (!json.has("msptl_response")) {
                        return;
                    }
                    JSONObject msptlResponse = json.optJSONObject("msptl_response");
                    if (!msptlResponse.has("server_response")) {
                        return;
                    }
                    JSONObject serverResponse = msptlResponse.optJSONObject("server_response");
                    if (!serverResponse.has("fboard_result")) {
                        return;
                    }
                    serverResponse.optJSONObject("fboard_result");
                    e_2.w(payload);
                    throw null;
                } catch (Exception e) {
                    e.printStackTrace();
                    e_2.w(payload);
                    e.getMessage();
                    throw null;
                }
            }
            default: {
                // Same success and body check as kind 1, but the log tag here is "a".
                if (!response.isSuccessful() || responseBody == null) {
                    int code = Analytics.analyticsCode;
                    AppLog.debug("a", "onResponse id = " + request.tag() + ", not successful: " + statusCode);
                    e_2.w(payload);
                    throw null;
                }
                String body = responseBody.string();
                int code = Analytics.analyticsCode;
                AppLog.debug("a", "response is " + body);
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.has("msptl_response")) {
                        // Here getJSONObject and getJSONArray are used, so a key holding the wrong
                        // type throws JSONException into the catch below instead of returning
                        // quietly.
                        JSONObject msptlResponse = json.getJSONObject("msptl_response");
                        if (msptlResponse.has("server_response")) {
                            JSONObject serverResponse = msptlResponse.getJSONObject("server_response");
                            if (serverResponse.has("journey_list")) {
                                JSONArray journeyList = serverResponse.getJSONArray("journey_list");
                                // Only the first journey is inspected: if it has "error_code", its
                                // "error_msg" is read; an empty list, or any missing key on the
                                // way, falls through to the code after the nested checks.
                                if (journeyList.length() > 0) {
                                    if (journeyList.getJSONObject(0).has("error_code")) {
                                        e_2.w(payload);
                                        journeyList.getJSONObject(0).optString("error_msg");
                                        throw null;
                                    }
                                    e_2.w(payload);
                                    throw null;
                                }
                            }
                        }
                    }
                    e_2.w(payload);
                    throw null;
                } catch (JSONException e) {
                    e.printStackTrace();
                    e_2.w(payload);
                    e.getMessage();
                    throw null;
                }
            }
        }
    }
}
