/*
 * Downloads remote PDF maps into the app cache directory and records finished URLs in the
 * "map_array" string set of the "remote_maps" preferences. downloadMap enqueues a request whose
 * DownloadCallback of kind 0 calls copyToCache and then notifySuccess or notifyFailed. Those
 * methods add the URL to the set or delete the cached file, then post a CallbackRunnable to
 * mainHandler. A map counts as ready only when its URL is in the set and the cache file named by
 * the URL's last path segment exists, so the two records must stay in step. Files are keyed only
 * by that segment, so two URLs ending in the same name share one file.
 */
package app.shortcuts;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.util.AndroidUtils;
import http.ClientBuilder;
import http.HttpClient;
import http.Request;
import http.RequestBuilder;
import util.log.AppLog;
import time.Durations;

public final class RemoteMapManager {
    /**
     * Stays null until the first getInstance call creates it.
     */
    public static RemoteMapManager instance = null;
    public final HttpClient httpClient;
    public final ArrayList pendingRequests;
    /**
     * Bound to the Looper of the thread that builds the manager, and every CallbackRunnable runs
     * on that thread.
     */
    public final Handler mainHandler;

    public RemoteMapManager() {

        ClientBuilder builder = new ClientBuilder();
        // Connect 15 s, read 60 s, write 15 s and whole-call 30 s, all in seconds.
        TimeUnit unit = TimeUnit.SECONDS;

        builder.connectTimeout = Durations.check(15L, unit);
        builder.readTimeout = Durations.check(60L, unit);
        builder.writeTimeout = Durations.check(15L, unit);
        builder.callTimeout = Durations.check(30L, unit);

        this.httpClient = new HttpClient(builder);

        this.pendingRequests = new ArrayList();
        this.mainHandler = new Handler(Looper.myLooper());
    }

    public static RemoteMapManager getInstance() {
        if (instance == null) {
            instance = new RemoteMapManager();
        }

        return instance;
    }

    public static boolean isMapReady(Context context, String url) {

        SharedPreferences prefs = context.getSharedPreferences("remote_maps", Context.MODE_PRIVATE);
        Set<String> map = prefs.getStringSet("map_array", new HashSet<>());
        // Returns false for a recorded URL whose file has gone, for example after the system
        // clears the cache directory.
        return map.contains(url) && isCachedFileExists(context, url);
    }

    public static void removeFromCache(Context context, String url) {
        // getLastPathSegment gives null for a URL with no path, and then nothing is deleted.
        String name = Uri.parse(url).getLastPathSegment();

        AppLog.debug("h", "remove File from cache: " + name);
        if (null != name) {
            File file = new File(context.getCacheDir(), name);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public static void removeFromPrefsCache(Context context, String url) {

        AppLog.debug("h", "removeFromPrefsCache " + url);

        SharedPreferences prefs = context.getSharedPreferences("remote_maps", Context.MODE_PRIVATE);
        // The stored set is copied before editing because a set returned by getStringSet must not
        // be modified in place.
        Set<String> map = new HashSet<>(prefs.getStringSet("map_array", new HashSet<>()));

        if (map.contains(url)) {
            map.remove(url);
            SharedPreferences.Editor edt = prefs.edit();
            edt.putStringSet("map_array", map);
            edt.apply();
        }
    }

    /**
     * Records the URL as ready and then posts a CallbackRunnable of kind 0; if either step throws,
     * the error is only printed.
     */
    public static void notifySuccess(RemoteMapManager remoteMapManager, Context context, String url) {

        AppLog.debug("h", "notifySuccess [" + url + "]");
        try {
            addToPrefsCache(context, url);
            remoteMapManager.mainHandler.post(
                    new CallbackRunnable(remoteMapManager, url, 0)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void notifyFailed(RemoteMapManager remoteMapManager, Context context, String url, String message) {

        AppLog.debug("h", "notifyFailed " + message);
        // Only the file is deleted; a URL already in the prefs set stays there, and isMapReady
        // still returns false because the file check fails.
        removeFromCache(context, url);

        remoteMapManager.mainHandler.post(
                new CallbackRunnable(remoteMapManager, url, 1)
        );
    }

    public static void addToPrefsCache(Context context, String url) {

        AppLog.debug("h", "addToPrefsCache " + url);
        SharedPreferences prefs = context.getSharedPreferences("remote_maps", Context.MODE_PRIVATE);
        // The set is copied for the same reason as in removeFromPrefsCache; the write happens only
        // when the URL is new.
        Set<String> map = new HashSet<String>(prefs.getStringSet("map_array", new HashSet<String>()));
        if (!map.contains(url)) {
            map.add(url);
            SharedPreferences.Editor edt = prefs.edit();
            edt.putStringSet("map_array", map);
            edt.apply();
        }
    }

    /**
     * If a file with this name exists it is kept unchanged and the stream is closed unread. A read
     * or write error deletes the partial file and propagates to the caller.
     */
    public static void copyToCache(RemoteMapManager remoteMapManager, Context context, InputStream inputStream, String fileName) throws IOException {

        AppLog.debug("h", "copyFileToCache from stream");

        try {
            if (context != null) {
                File file = new File(context.getCacheDir(), fileName);

                if (!file.exists()) {
                    OutputStream os = new FileOutputStream(file);
                    boolean written = false;

                    try {
                        // Copies in 1 KB chunks until read returns -1 at end of stream.
                        byte[] buffer = new byte[1024];
                        int length = inputStream.read(buffer);

                        while (length != -1) {

                            os.write(buffer, 0, length);
                            length = inputStream.read(buffer);
                        }

                        // The flag is set only after the last chunk is written, so the finally
                        // block deletes the file on any exception.
                        written = true;
                    } finally {
                        os.close();
                        if (!written) {
                            file.delete();
                        }
                    }

                    AppLog.debug("h", "copyFileToCache written to cache");
                } else {
                    AppLog.debug("h", "copyFileToCache not written to cache, already exists");
                }
            } else {
                AppLog.error("h", "copyFileToCache null context");
            }
        } finally {
            // The input stream is closed in every case, including a null context or an existing
            // file.
            inputStream.close();
        }
    }

    public static boolean isCachedFileExists(Context context, String url) {

        String fileName = Uri.parse(url).getLastPathSegment();
        if (null != fileName) {
            File file = new File(context.getCacheDir(), fileName);

            AppLog.debug("h", "cachedFileExists [" + fileName + "] exists? [" + file.exists() + "]");
            // Checks only that the file exists, not its size.
            return file.exists();
        }
        return false;
    }

    public final void downloadMap(FragmentActivity activity, String url) {

        AppLog.debug("h", "download " + url);

        RequestBuilder builder = new RequestBuilder();
        builder.url(url);
        builder.header("User-Agent", AndroidUtils.userAgent(activity));

        Request request = builder.build();

        HttpClient httpClient = this.httpClient;

        // FirebasePerfOkHttpClient.enqueue runs the call asynchronously with performance
        // monitoring; the activity passed as the callback's Context is held until the response
        // arrives.
        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), new DownloadCallback(0, this, activity));
    }
}
