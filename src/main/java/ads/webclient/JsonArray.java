package ads.webclient;

import android.util.Log;

import org.json.JSONArray;

/**
 * Two builders in one. Kind 2 builds a log message in a StringBuilder (content) that
 * addException sends at a level; kind 3 builds a JSON array (content).
 */
public final class JsonArray {
    public final Object content;

    public JsonArray(int kind) {
        this.content = kind == 2 ? new StringBuilder() : new JSONArray();
    }

    public JsonArray(JSONArray array) {
        this.content = array;
    }

    public JsonArray append(String text) {
        ((StringBuilder) content).append(text);
        return this;
    }

    public JsonArray appendInt(int value) {
        ((StringBuilder) content).append(value);
        return this;
    }

    /**
     * Sends the built message to the log at the given level.
     */
    public void addException(LogLevel level) {
        Log.println(level.priority, "AdColony", content.toString());
    }

    public void add(String value) {
        ((JSONArray) content).put(value);
    }

    public void put(AdJsonObject value) {
        ((JSONArray) content).put(value.data);
    }

    public void putInt(int value) {
        ((JSONArray) content).put(value);
    }

    @Override
    public String toString() {
        return content.toString();
    }
}
