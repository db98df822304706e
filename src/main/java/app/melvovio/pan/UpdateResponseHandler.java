package app.melvovio.pan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.TaskRunner;
import app.city.AppCityData;
import app.shortcuts.BackgroundTask;
import app.update.MapUpdateChecker;
import connection.Call;
import http.Callback;
import http.Response;
import ota.BundleManager;
import util.log.AppLog;

/**
 * Receives the app server's city data for an update check. The answer lists the cities with the
 * newest bundle of each:
 * {"msptl_response":{"server_response":{"city_list":[{"city":"demo","bundle":"demo-v4.1.zip",
 * "bundle_url":"https://.../demo-v4.1.zip"}]}}}. When the active city's bundle is newer than the
 * installed one, its download starts; otherwise the check ends as skipped. An answered check
 * records its time (UPDATE_PREFS UPDATE_TIME). Every outcome is posted to the main thread.
 */
public final class UpdateResponseHandler implements Callback {
    public final Context context;
    public final String url;
    public final String tag = "citydata";
    public final MapUpdateChecker checker;
    /**
     * The name of the bundle to download, set once a newer one is found.
     */
    public String bundleName;

    public UpdateResponseHandler(Context context, String url, MapUpdateChecker checker) {
        this.context = context;
        this.url = url;
        this.checker = checker;
    }

    @Override
    public void onResponse(Call call, Response response) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!response.isSuccessful() || response.body == null) {
            if (response.body != null) {
                try {
                    response.body.inputStream().close();
                } catch (IOException ignored) {
                }
            }
            main.post(new BundleUpdateRunnable(this, "city data request failed: " + response.code, 1));
            return;
        }
        ArrayList<JSONObject> cities = new ArrayList<>();
        try (InputStream in = response.body.inputStream()) {
            JSONArray list = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("msptl_response").getJSONObject("server_response").getJSONArray("city_list");
            for (int i = 0; i < list.length(); i++) {
                cities.add(list.getJSONObject(i));
            }
        } catch (IOException | JSONException e) {
            main.post(new BundleUpdateRunnable(this, "city data unreadable: " + e.getMessage(), 1));
            return;
        }
        // A check that got its answer starts the back-off that MapUpdateChecker applies.
        context.getSharedPreferences("UPDATE_PREFS", Context.MODE_PRIVATE).edit().putLong("UPDATE_TIME", System.currentTimeMillis()).apply();
        main.post(new BackgroundTask(15, this, cities));
        String city = AppCityData.getCity(context);
        String active = BundleManager.getActiveVersion(context);
        for (JSONObject entry : cities) {
            String remote = entry.optString("bundle", null);
            if (entry.optString("city").equals(city) && BundleVersions.isNewerVersion(remote, active)) {
                AppLog.debug(AppCityData.TAG, "update [" + active + "] to [" + remote + "]");
                bundleName = remote;
                main.post(new BundleUpdateRunnable(this, entry.optString("bundle_url"), 0));
                return;
            }
        }
        main.post(new TaskRunner(this, 23));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(new BundleUpdateRunnable(this, e.getMessage(), 1));
    }
}
