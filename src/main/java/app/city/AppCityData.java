package app.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.debug.ResponseCallback;
import app.melvovio.pan.BundleDownloadCallback;
import app.melvovio.pan.BundleVersions;
import bundle.BundleInstaller;

import http.HttpClient;
import http.RequestBuilder;

import ota.BundleManager;
import tasks.OnFailureListener2;
import util.log.AppLog;

/**
 * The city and map data of the installed bundle. Its package file gives the city, the network's
 * name, the map version and the city data version.
 */
public final class AppCityData {
    public static final String TAG = "a0.e";
    public static final String USER_AGENT = "Subway-Android";
    public static AppCityData instance;
    public static boolean debugEnabled;
    public static boolean debugUnlocked;
    public static String language;
    public static AppCityData networkData;
    public static AppCityData clusterData;
    public static AppCityData translationData;
    /**
     * Logs a failed scan of the installed asset packs.
     */
    public static final OnFailureListener2 failureListener =
            e -> AppLog.errorWithException(TAG, "asset pack scan failed", e);

    public static AppCityData getInstance() {
        if (instance == null) {
            instance = new AppCityData();
        }
        return instance;
    }

    public static AppCityData instance() {
        return getInstance();
    }

    /**
     * The installed bundle's package file; an empty object when there is none.
     */
    public static JSONObject loadCityData(Context context) {
        File dir = BundleManager.getActiveDir(context);
        if (dir != null) {
            try {
                return new JSONObject(BundleManager.readText(new File(dir, "package.json")));
            } catch (IOException | JSONException e) {
                AppLog.errorWithException(TAG, "no city data", e);
            }
        }
        return new JSONObject();
    }

    public static String getCity(Context context) {
        String city = context.getSharedPreferences(BundleManager.PREFS, Context.MODE_PRIVATE).getString("active_city", null);
        return city != null ? city : loadCityData(context).optString("city", null);
    }

    public static String getNetworkName(Context context) {
        return loadCityData(context).optString("network_name");
    }

    public static String getCityDataVersion(Context context) {
        return loadCityData(context).optString("data_version");
    }

    /**
     * The active bundle's file name, e.g. "demo-v4.0.zip".
     */
    public static String mapVersionFilename(Context context) {
        return BundleManager.getActiveVersion(context);
    }

    /**
     * The active bundle's version, e.g. "4.0" for "demo-v4.0.zip"; null when none is installed.
     */
    public static String getMapVersion(Context context) {
        String name = BundleManager.getActiveVersion(context);
        if (name == null || name.indexOf("-v") < 0) {
            return null;
        }
        return name.substring(name.lastIndexOf("-v") + 2).replaceAll("\\.zip$", "");
    }

    /**
     * Resets the map: the installed bundles are removed, and the app starts again from its
     * launch screen, which installs the bundled map anew.
     */
    public final void openScreen(Activity activity) {
        AppLog.debug(TAG, "reset map");
        BundleManager.deleteTree(activity.getDir("map", 0));
        activity.getSharedPreferences(BundleManager.PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /**
     * Downloads the bundle at url; BundleDownloadCallback saves it (as bundleName, or the URL's
     * file name when that is null) and reports to the callback on the main thread.
     */
    public static void downloadBundle(Context context, String bundleName, String url, ResponseCallback callback) {
        AppLog.debug(TAG, "downloadBundle [" + url + "]");
        RequestBuilder builder = new RequestBuilder();
        builder.url(url);
        builder.header("User-Agent", USER_AGENT);
        builder.tag(bundleName);
        new HttpClient().newCall(builder.build()).enqueue(new BundleDownloadCallback(context, bundleName, callback));
    }

    /**
     * Downloads a bundle given by its URL, when the URL names a bundle file ("{city}-v4.{minor}.zip").
     */
    public final void checkBundleUrl(Context context, String bundleName, String url, ResponseCallback callback) {
        if (!BundleVersions.isValidVersion(BundleVersions.getRemoteFilename(url))) {
            AppLog.error(TAG, "not a bundle [" + url + "]");
            return;
        }
        downloadBundle(context, bundleName, url, callback);
    }

    /** Whether a map bundle is installed and unpacked. */
    public static boolean hasMap(Context context) {
        File dir = BundleManager.getActiveDir(context);
        return dir != null && new File(dir, "map.svg").exists();
    }

    /** Installs the map bundle that ships with the app. */
    public static void copyBundledMap(Context context) {
        BundleInstaller.getInstance().installBundle(context);
    }
}
