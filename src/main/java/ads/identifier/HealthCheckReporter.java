/*
 * Builds a health check GET request from app, device and purchase parameters, and sends it
 * asynchronously when onTrigger fires. It then logs a success or failure analytics event from the
 * HTTP callbacks. The shared instance must have appName and contextRef set before a trigger, and
 * callers set the purchase flags and userAgent directly. A counter kept in the "healthcheck"
 * preferences is sent as "sequence" and advanced on every send.
 */
package ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import analytics.AdListener2;

import app.core.CommsHelper;
import app.lb.ServiceUtil;

import com.melvovio.analytics.AnalyticsManager;

import connection.Call;

import http.Callback;
import http.HttpClient;
import http.Request;
import http.Response;
import http.RequestBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import permissions.LocationPermissions;

public final class HealthCheckReporter implements FetchCallback, Callback {
    /**
     * This is a lazily created singleton from getInstance, with no locking.
     */
    public static HealthCheckReporter instance;
    public final HttpClient client = new HttpClient();
    public String appName;
    /**
     * sendHealthcheck calls get() on this several times without a null check, so it must point to
     * a live context first.
     */
    public WeakReference<Context> contextRef;
    public int maxRetries = 10;
    public boolean bulkPurchased = false;
    public boolean adsPurchased = false;
    public boolean subscriber = false;
    /**
     * This is sent as the User-Agent header and is empty unless a caller sets it.
     */
    public String userAgent = "";
    /**
     * Seconds in the background that end a session; set with the session manager's.
     */
    public int sessionTimeout;

    public static HealthCheckReporter getInstance() {
        if (instance == null) {
            instance = new HealthCheckReporter();
        }

        return instance;

    }

    @Override
    public final void onTrigger(String id) {
        // The id argument is ignored, because sendHealthcheck computes its own hashed id from
        // contextRef.
        if (appName != null) {
            sendHealthcheck();
        } else {
            AdListener2.warn("u6.c", "App Name is not set! Can't process healthcheck");
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        response.toString();

        // The success event is only logged once LocationPermissions has an instance. onFailure
        // applies the same rule.
        if (LocationPermissions.instance != null) {
            AnalyticsManager.getInstance().logEvent("healthcheck_success");
        }
        // Closing the response releases it, since its body is never read here.
        response.close();
    }

    /**
     * Sends the healthcheck request with the app, device and purchase parameters
     * and increments the stored sequence number.
     */
    public final void sendHealthcheck() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("id", ServiceUtil.hashUserId(contextRef.get()));

        SharedPreferences sp = contextRef.get().getSharedPreferences("healthcheck", Context.MODE_PRIVATE);
        // The counter defaults to 1, so the first request sends sequence=1 and the update below
        // stores 2.
        params.put("sequence", String.valueOf(sp.getInt("sequence", 1)));
        String appversion = "";
        try {
            Context context = contextRef.get();
            // If the package lookup throws, the version stays "" and the request is still sent.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appversion = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("version", appversion);
        params.put("bulkiap", bulkPurchased ? "1" : "0");
        params.put("adsiap", adsPurchased ? "1" : "0");
        params.put("subscriber", subscriber ? "1" : "0");
        params.put("os", "android");
        params.put("osversion", Build.VERSION.RELEASE);
        params.put("app", appName);

        // Keys come from a HashMap, so their order in the query is unspecified. Only values are
        // URL-encoded, and "&" goes between pairs but not after the last one, as in
        // "os=android&app=X".
        StringBuilder get = new StringBuilder();
        String[] keys = new String[0];
        keys = params.keySet().toArray(keys);
        for (int i = 0; i < keys.length; i++) {
            get.append(keys[i]).append("=").append(encodeParam(params.get(keys[i])));
            if (i < keys.length - 1) {
                get.append("&");
            }
        }
        // build up the url
        String httpParams = get.toString();

        // The app's server (the setting app.server.url when set) takes the health check.
        String url = CommsHelper.getBaseUrl(contextRef.get()) + "?cid=healthcheck-v2&rid=healthcheck";
        if (httpParams != null && httpParams.length() > 0) {
            url += "&" + httpParams;
        }

        // update the sequence number ready for the next healthcheck
        SharedPreferences pr = contextRef.get().getSharedPreferences("healthcheck", Context.MODE_PRIVATE);
        // The counter advances as soon as the request is queued, whether or not the server later
        // answers.
        int sequence = pr.getInt("sequence", 1);
        SharedPreferences.Editor editor = pr.edit();
        editor.putInt("sequence", sequence + 1);
        editor.apply();
        /*
         * Send the HttpRequest
         */
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.url(url);
        requestBuilder.header("User-Agent", userAgent);
        requestBuilder.tag("u6.c");
        Request request = requestBuilder.build();

        // enqueue returns at once, and this object then receives onResponse or onFailure.
        client.newCall(request).enqueue(this);
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        StringBuilder logMessage = new StringBuilder();
        logMessage.append("failure received [").append(e.getMessage()).append("]");
        // The failure event is logged only when LocationPermissions has an instance.
        if (LocationPermissions.instance != null) {
            AnalyticsManager.getInstance().logEvent("healthcheck_failure");
        }
    }

    /**
     * String.valueOf turns a null value into the text "null", for example a missing versionName.
     * UTF-8 is always supported, so the fallback branch returns the unencoded value only in
     * theory.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }
}
