package com.bumptech.glide;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.shortcuts.ShortcutEntry;
import app.task.BasePlanMatch;
import app.task.ProductDetails;

import appcontext.ContextHolder;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The app's shared static helpers: launching coroutines, the notification library's settings,
 * kept as text in the "longbow" preferences, the analytics agent's stored settings, and the saved
 * shortcuts (a JSON array under "ShortcutFavouriteListPref" in the "ShortcutFavouritePref"
 * preferences, beside home and work). An instance is a tracer of a call stream, told each
 * outgoing message's size.
 */
public final class d_2 {

    /** The version code the ad wrapper reports beside its version name; none is set here. */
    public static int d;

    /**
     * Reads a notification setting; null when it was never stored.
     */
    public static String B(Context context, String key) {
        return context.getSharedPreferences("longbow", Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Launches the block in the scope. Bit 1 of defaults means no context was passed, so the
     * scope's own context applies; the block always starts at once.
     */
    public static Job F(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        if ((defaults & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }

    /**
     * Stores a notification setting.
     */
    public static void T(Context context, String key, String value) {
        context.getSharedPreferences("longbow", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * The product with this id among the loaded products; null when it is not there.
     */
    public static ProductDetails A(String productId, List products) {
        for (Object product : products) {
            if (((ProductDetails) product).productId.equals(productId)) {
                return (ProductDetails) product;
            }
        }
        return null;
    }

    /**
     * The product's offer on this base plan (any base plan when null) with this offer id; a null
     * offer id asks for the base plan's own offer. Null when there is none.
     */
    public static BasePlanMatch C(ProductDetails product, String basePlanId, String offerId) {
        for (BasePlanMatch offer : product.basePlans) {
            if ((basePlanId == null || basePlanId.equals(offer.basePlanId)) && Objects.equals(offerId, offer.offerId)) {
                return offer;
            }
        }
        return null;
    }

    /**
     * Counts a tap that starts a purchase, across sessions; returns the new count.
     */
    public static int D(Context context) {
        return app.counters.EventCounter.incrementCount(context, "Sub_Purchase_Start");
    }

    /**
     * The saved shortcuts by id; none when nothing is saved or the text is unreadable.
     */
    public static HashMap<String, ShortcutEntry> H(Context context) {
        HashMap<String, ShortcutEntry> map = new HashMap<>();
        try {
            JSONArray list = new JSONArray(context.getSharedPreferences("ShortcutFavouritePref", Context.MODE_PRIVATE).getString("ShortcutFavouriteListPref", "[]"));
            for (int i = 0; i < list.length(); i++) {
                ShortcutEntry entry = O(list.getJSONObject(i));
                if (entry != null) {
                    map.put(entry.id, entry);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static void M(Context context, HashMap<String, ShortcutEntry> map) {
        JSONArray list = new JSONArray();
        try {
            for (ShortcutEntry entry : map.values()) {
                list.put(E(entry));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.getSharedPreferences("ShortcutFavouritePref", Context.MODE_PRIVATE).edit().putString("ShortcutFavouriteListPref", list.toString()).apply();
    }

    /**
     * The entry the JSON holds; null for one without an id, as a cleared home or work is stored.
     */
    public static ShortcutEntry O(JSONObject json) {
        if (!json.has("id")) {
            return null;
        }
        ShortcutEntry entry = new ShortcutEntry(json.optString("id"), json.optString("label"), json.optString("code"));
        entry.createdTime = json.optLong("created", entry.createdTime);
        return entry;
    }

    /**
     * The entry as JSON; an empty object for none.
     */
    public static JSONObject E(ShortcutEntry entry) throws JSONException {
        JSONObject json = new JSONObject();
        if (entry != null) {
            json.put("id", entry.id).put("label", entry.label).put("code", entry.code).put("created", entry.createdTime);
        }
        return json;
    }

    /**
     * A stored number of the analytics agent (e.g. "frame.counter"); def when never stored.
     */
    public static long i(String key, long def) {
        return ContextHolder.context.getSharedPreferences("agent_settings", Context.MODE_PRIVATE).getLong(key, def);
    }

    public static void c(String key, long value) {
        ContextHolder.context.getSharedPreferences("agent_settings", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    /**
     * A stored text of the analytics agent (e.g. "lastETag"); def when never stored.
     */
    public static String j(String key, String def) {
        return ContextHolder.context.getSharedPreferences("agent_settings", Context.MODE_PRIVATE).getString(key, def);
    }

    /**
     * Told the size of an outgoing message; a plain tracer keeps nothing.
     */
    public void J(long size) {
    }
}
