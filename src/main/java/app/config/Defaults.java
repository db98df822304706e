package app.config;

import org.json.JSONException;
import org.json.JSONObject;

import app.icons.LineIconProvider;
import app.remoteconfig.RemoteConfigManager;

/**
 * The remote subscription screen format ("subscription_screen_format"): a JSON object whose
 * "left", "center" and "right" entries name the product offered in each slot.
 */
public final class Defaults {
    private static final String[] SLOTS = {"left", "center", "right"};

    private Defaults() {
    }

    /**
     * The remote format parses and names a product ("android_id" with a "type") in at least one
     * slot.
     */
    public static boolean isRemoteConfigValid() {
        JSONObject format = remoteFormat();
        if (format == null) {
            return false;
        }
        for (String slot : SLOTS) {
            JSONObject choice = format.optJSONObject(slot);
            if (choice != null && choice.has("android_id") && choice.has("type")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The settings of one slot; null when the remote format has none for it.
     */
    public static LineIconProvider getChoiceConfig(String slot) {
        JSONObject format = remoteFormat();
        JSONObject choice = format == null ? null : format.optJSONObject(slot);
        return choice == null ? null : new LineIconProvider(choice.toString());
    }

    private static JSONObject remoteFormat() {
        String json = RemoteConfigManager.getInstance().getString("subscription_screen_format");
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
