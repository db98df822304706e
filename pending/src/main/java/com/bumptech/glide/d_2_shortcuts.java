package com.bumptech.glide;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import app.shortcuts.ShortcutEntry;

/**
 * Members of d_2 (H, M, O, E) that keep the saved shortcuts, for ShortcutViewModel and its callers:
 * move them into d_2 when ShortcutEntry builds. The shortcuts are a JSON array under
 * "ShortcutFavouriteListPref" in the "ShortcutFavouritePref" preferences, beside home and work.
 */
public final class d_2_shortcuts {

    /**
     * The saved shortcuts by id; none when nothing is saved or the text is unreadable.
     */
    public static HashMap<String, ShortcutEntry> H(Context context) {
        HashMap<String, ShortcutEntry> map = new HashMap<>();
        try {
            JSONArray list = new JSONArray(context.getSharedPreferences("ShortcutFavouritePref", 0).getString("ShortcutFavouriteListPref", "[]"));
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
        for (ShortcutEntry entry : map.values()) {
            list.put(E(entry));
        }
        context.getSharedPreferences("ShortcutFavouritePref", 0).edit().putString("ShortcutFavouriteListPref", list.toString()).apply();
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
}
