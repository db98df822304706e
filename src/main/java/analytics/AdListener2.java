package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.melvovio.analytics.AnalyticsManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

import ota.BundleManager;
import poi.OfficialMapItem;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.protobuf.r_2;

/**
 * Static log helpers for the ad and identifier classes, and the city data loaded at start.
 */
public final class AdListener2 {
    /**
     * The city data that the map loader read last; null until then.
     */
    public static Object cityData;

    private AdListener2() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * Ad events go to the app's analytics, under the opt-in that it applies.
     */
    public static void logEvent(String event) {
        AnalyticsManager.getInstance().logEvent(event);
    }

    public static void logEvent(String event, Bundle params) {
        AnalyticsManager.getInstance().logEvent(event, params);
    }

    public static void logEventWithParams(String event, Bundle params) {
        logEvent(event, params);
    }

    public static void logSimpleEvent(String event) {
        logEvent(event);
    }

    /**
     * The id of the installed network's station that an old favourites file saved as id; "" when
     * the network has no such station (or no network is installed).
     */
    public static String getStationId(Context context, String id) {
        File dir = BundleManager.getActiveDir(context);
        if (dir == null) {
            return "";
        }
        try {
            JSONArray clusters = new JSONObject(BundleManager.readText(new File(dir, "network.json")))
                    .getJSONObject("network").getJSONArray("clusters");
            for (int i = 0; i < clusters.length(); i++) {
                if (id.equals(clusters.getJSONObject(i).optString("id"))) {
                    return id;
                }
            }
        } catch (Exception e) {
            Log.w("AdListener2", "no network to look up station [" + id + "]", e);
        }
        return "";
    }

    /**
     * The installed map's point of interest that an old favourites file saved as id; null when the
     * map has none. Read from the map's POI file, which the route planner's POI cache holds too.
     */
    public static OfficialMapItem getPoi(Context context, Object routePlanner, String id) {
        File dir = BundleManager.getActiveDir(context);
        if (dir == null) {
            return null;
        }
        try {
            JSONArray pois = new JSONObject(BundleManager.readText(new File(dir, "pois.json"))).getJSONArray("pois");
            for (int i = 0; i < pois.length(); i++) {
                if (id.equals(pois.getJSONObject(i).optString("id"))) {
                    return new OfficialMapItem(pois.getJSONObject(i));
                }
            }
        } catch (Exception e) {
            Log.w("AdListener2", "no POI file to look up [" + id + "]", e);
        }
        return null;
    }

    /**
     * Google's consent mode for analytics, from the user's ad consent: FULL grants ad storage,
     * anything else (LIMITED) denies it. Applies once analytics has started.
     */
    public static void setConsentMode(String mode) {
        FirebaseAnalytics analytics = (FirebaseAnalytics) r_2.x().d;
        if (analytics != null) {
            Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consent = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
            consent.put(FirebaseAnalytics.ConsentType.AD_STORAGE, "FULL".equals(mode)
                    ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
            consent.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
            analytics.setConsent(consent);
        }
    }

    public static ToStringHelper toStringHelper(Object owner) {
        return new ToStringHelper(owner.getClass().getSimpleName());
    }

    /**
     * Builds "Name{first=value, second=value}" from the values added in order.
     */
    public static final class ToStringHelper {
        private final StringBuilder text;
        private boolean empty = true;

        ToStringHelper(String name) {
            text = new StringBuilder(name).append('{');
        }

        public ToStringHelper add(Object value, String name) {
            if (!empty) {
                text.append(", ");
            }
            text.append(name).append('=').append(value);
            empty = false;
            return this;
        }

        @Override
        public String toString() {
            return text.toString() + '}';
        }
    }
}
