package ads.webclient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON object that the ad controller and the native layer exchange. Reads never throw: a
 * missing or mistyped value reads as "", 0 or false. The wrapped object (data) is also the lock
 * that readers take.
 */
public class AdJsonObject {
    public final JSONObject data;

    public AdJsonObject() {
        this(new JSONObject());
    }

    public AdJsonObject(JSONObject data) {
        this.data = data;
    }

    public AdJsonObject(String json) throws JSONException {
        this(new JSONObject(json));
    }

    public boolean has(String key) {
        synchronized (data) {
            return data.has(key);
        }
    }

    public String getString(String key) {
        return optString(key);
    }

    public String optString(String key) {
        synchronized (data) {
            return data.optString(key);
        }
    }

    public int getInt(String key) {
        return optInt(key);
    }

    public int optInt(String key) {
        synchronized (data) {
            return data.optInt(key);
        }
    }

    public boolean getBoolean(String key) {
        return optBoolean(key);
    }

    public boolean optBoolean(String key) {
        synchronized (data) {
            return data.optBoolean(key);
        }
    }

    /**
     * Marks the object as the named kind of payload, under "tag".
     */
    public void addTag(String tag) {
        synchronized (data) {
            try {
                data.put("tag", tag);
            } catch (JSONException ignored) {
                // a non-null key and string value cannot fail
            }
        }
    }

    @Override
    public String toString() {
        synchronized (data) {
            return data.toString();
        }
    }
}
