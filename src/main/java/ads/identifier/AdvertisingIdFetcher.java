/*
 * Looks up the Google Play advertising ID on a background thread and returns it, or null if any
 * step fails. On the main thread, onPostExecute stores that result in ServiceUtil.advertisingId
 * and then fires the resolver's callback with the hashed user id.
 */
package ads.identifier;

import android.content.Context;
import android.os.AsyncTask;

import analytics.AdListener2;

import app.inappmessage.UserIdResolver;

import app.lb.ServiceUtil;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.lang.ref.WeakReference;

public final class AdvertisingIdFetcher extends AsyncTask<Void, Void, String> {
    public final UserIdResolver listener;
    /**
     * The context is held weakly so the running task does not keep it alive, and get() may return
     * null once it has been collected.
     */
    public final WeakReference<Context> contextRef;

    public AdvertisingIdFetcher(Context context, UserIdResolver userIdResolver) {
        this.listener = userIdResolver;
        contextRef = new WeakReference<>(context);
    }

    @Override
    public final String doInBackground(Void... params) {

        AdvertisingIdClient.Info idInfo = null;
        try {
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(contextRef.get());
        } catch (GooglePlayServicesNotAvailableException e) {
            AdListener2.warn("i9.d0", "Failed to get advertising ID: " + e.getLocalizedMessage());
            e.printStackTrace();
        } catch (Exception e) {
            AdListener2.warn("i9.d0", "Failed to get advertising ID: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        // This stays null when the lookup above failed, so a null result is returned rather than
        // an exception.
        String advertId = null;
        try {
            if (idInfo != null) {
                advertId = idInfo.getId();
            } else {
                AdListener2.warn("i9.d0", "Failed to get advertising ID: idInfo null");
            }

        } catch (NullPointerException e) {
            AdListener2.warn("i9.d0", "Failed to get advertising ID: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        // A null result still reaches onPostExecute and is stored there as the current advertising
        // ID.
        return advertId;
    }

    @Override
    public final void onPostExecute(String advertisingId) {
        AdListener2.info("i9.d0", "Advertising ID is: " + advertisingId);

        if (listener != null) {
            AdListener2.info("i9.d0", "report ad id back to listener");
            AdListener2.info("k", "refreshAdvertisingId onResult");
            // This overwrites the shared value on every completion, including with null after a
            // failed lookup.
            ServiceUtil.advertisingId = advertisingId;
            AdListener2.info("k", "refreshAdvertisingId new id = " + ServiceUtil.advertisingId);
            // The resolver's callback field must hold a FetchCallback, or this cast throws
            // ClassCastException.
            FetchCallback callback = (FetchCallback) listener.callback;
            if (callback != null) {
                // The callback receives the hashed user id, not the raw advertising ID.
                // HealthCheckReporter.onTrigger is one such callback.
                callback.onTrigger(ServiceUtil.hashUserId((Context) listener.context));
            }
        } else {
            AdListener2.warn("i9.d0", "listener null");
        }
    }
}
