package app.debug;

import android.support.v4.media.e_2;
import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ae.i_2;
import app.melvovio.pan.UpdateCallback;
import app.analytics.Analytics;
import ads.AdListener2;
import util.log.AppLog;
import wd.k0;
import wd.n0_2;

// HTTP callback whose behaviour depends on kind: 0 debug ping, 1 fboard result, otherwise journey list.
public final class ResponseCallback implements UpdateCallback, wd.l_2 {
    /**
     * 0 handles the debug ping, 1 the fboard result, and any other value the journey list.
     */
    public final int kind;
    public final Object payload;

    public ResponseCallback(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override // wd.l_2
    public final void h(i_2 call, IOException exception) {
        Object payload = this.payload;
        switch (this.kind) {
            case 0: {
                // A failed ping is only logged; the payload is not used in this case.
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

    @Override // wd.l_2
    public final void c(i_2 call, n0_2 response) {
        k0 request = call.d;
        d3.l_2 responseBody = response.i;
        int statusCode = response.f;
        Object payload = this.payload;
        switch (this.kind) {
            case 0: {
                Log.d("Debug PingMe", "onRespoonse");
                return;
            }
            case 1: {
                // Only a response with D() true and a non-null body is parsed. Otherwise the
                // status code and request a() are logged.
                if (!response.D() || responseBody == null) {
                    int code = AdListener2.adCode;
                    AppLog.debug("l", "onResponse id = " + request.a() + ", not successful: " + statusCode);
                    e_2.w(payload);
                    throw null;
                }
                String body = responseBody.p();
                int code = AdListener2.adCode;
                AppLog.debug("l", "response is " + body);
                try {
                    JSONObject json = new JSONObject(body);
                    // Each missing level returns quietly. optJSONObject gives null when a key
                    // holds a non-object, and the next has() then throws NullPointerException,
                    // which the catch of Exception below handles.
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
                // Same gate as kind 1, logged under tag "a".
                if (!response.D() || responseBody == null) {
                    int code = Analytics.analyticsCode;
                    AppLog.debug("a", "onResponse id = " + request.a() + ", not successful: " + statusCode);
                    e_2.w(payload);
                    throw null;
                }
                String body = responseBody.p();
                int code = Analytics.analyticsCode;
                AppLog.debug("a", "response is " + body);
                try {
                    JSONObject json = new JSONObject(body);
                    // A missing level falls through to the same path as a response with no
                    // journeys. getJSONObject and getJSONArray throw JSONException on a wrong
                    // type, and only JSONException is caught here.
                    if (json.has("msptl_response")) {
                        JSONObject msptlResponse = json.getJSONObject("msptl_response");
                        if (msptlResponse.has("server_response")) {
                            JSONObject serverResponse = msptlResponse.getJSONObject("server_response");
                            if (serverResponse.has("journey_list")) {
                                JSONArray journeyList = serverResponse.getJSONArray("journey_list");
                                if (journeyList.length() > 0) {
                                    // Only the first journey is checked for error_code; an error
                                    // in a later entry is not seen.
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
