/*
 * Decides when to check for a map data update, and starts the check. checkForUpdate compares the
 * time stored under UPDATE_TIME in the UPDATE_PREFS preferences with the remote-config backoff,
 * and calls requestUpdate only once that backoff has passed. requestUpdate stores the view model
 * in sharedViewModel, starts a PendingMapDownload on a WorkerThread, and enqueues an HTTP request
 * for the built city-data URL to an UpdateResponseHandler that is given this checker.
 */
package app.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.media.e_2;

import androidx.fragment.app.FragmentActivity;

import app.city.AppCityData;
import app.concurrent.WorkerThread;
import app.core.CommsHelper;
import app.melvovio.pan.UpdateResponseHandler;
import app.map.MapViewModel;
import app.remoteconfig.RemoteConfigManager;

import com.melvovio.isubway.app.HomeActivity;
import com.mxdata.dubaimetro.Market.R;

import http.HttpClient;
import http.Request;
import http.RequestBuilder;

import util.log.AppLog;

public final class MapUpdateChecker {
    public final Context context;
    public MapViewModel sharedViewModel;
    public final String tag;

    public MapUpdateChecker(Context context) {
        this.context = context;
        this.tag = MapUpdateChecker.class.getName();
    }

    public final void checkForUpdate(HomeActivity activity, MapViewModel sharedViewModel) {
        SharedPreferences prefs = activity.getSharedPreferences("UPDATE_PREFS", Context.MODE_PRIVATE);
        // A missing time reads as 0, so the elapsed time is the full clock value and an update is
        // requested. Example: a 3600 s backoff is 3,600,000 ms; a time stored 2,000,000 ms ago
        // skips, and one stored 4,000,000 ms ago requests.
        long lastUpdate = prefs.getLong("UPDATE_TIME", 0L);
        RemoteConfigManager config = RemoteConfigManager.getInstance();
        // The backoff is configured in seconds, the stored time is in milliseconds
        boolean needsUpdate = (System.currentTimeMillis() - lastUpdate) > (config.getLong("ota_update_backoff_seconds") * 1000);
        String tag = this.tag;

        if (needsUpdate) {
            AppLog.debug(tag, "map update not done recently, requesting");
            requestUpdate(activity, sharedViewModel);
            return;
        }

        AppLog.debug(tag, "map update requested recently, skipping");
    }

    public final void requestUpdate(FragmentActivity context, MapViewModel sharedViewModel) {
        // Set first, so it is already in place when the handler is made with this checker.
        this.sharedViewModel = sharedViewModel;

        String citydataUrl = context.getString(R.string.rid_citydata);

        String builtUrl = CommsHelper.buildUrl(context, citydataUrl);
        AppLog.debug(this.tag, e_2.h("Checking for map update at ", builtUrl));

        PendingMapDownload task = new PendingMapDownload(context, 0);
        new WorkerThread(task, 2).start();

        AppCityData.getInstance();
        AppLog.debug("a0.e", "checkForUpdate");
        UpdateResponseHandler handler = new UpdateResponseHandler(context, builtUrl, this);

        RequestBuilder builder = new RequestBuilder();
        builder.url(handler.url);
        // The request carries AppCityData's user agent and the handler's tag, and is enqueued with
        // the handler as its callback.
        builder.header("User-Agent", AppCityData.USER_AGENT);
        builder.tag(handler.tag);
        Request request = builder.build();

        new HttpClient().newCall(request).enqueue(handler);
    }
}
