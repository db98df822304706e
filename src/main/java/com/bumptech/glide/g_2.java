package com.bumptech.glide;

import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import app.remoteconfig.RemoteConfigManager;

/**
 * Sets texts that remote config may replace, by kind: 3 the migration texts, whose replacements
 * are the JSON object "melvovio_migration_strings" keyed by the string resource's name.
 */
public final class g_2 {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    /**
     * Sets the replacement of the string resource when remote config has one, else the resource's
     * own text.
     */
    public final void c(TextView view, int resId) {
        String text = view.getContext().getString(resId);
        try {
            JSONObject strings = new JSONObject(RemoteConfigManager.getInstance().getString("melvovio_migration_strings"));
            text = strings.optString(view.getResources().getResourceEntryName(resId), text);
        } catch (JSONException e) {
            // No replacements are configured.
        }
        view.setText(text);
    }
}
