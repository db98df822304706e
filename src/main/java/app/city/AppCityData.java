package app.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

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
        String city = context.getSharedPreferences(BundleManager.PREFS, 0).getString("active_city", null);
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
        activity.getSharedPreferences(BundleManager.PREFS, 0).edit().clear().commit();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
