/*
 * Carries one user property change as a frame payload. Its toJson adds the sequence, uptime, key,
 * values and call type to the base header's fields.
 */
package app.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A user property change: its sequence, time since boot, name, values and type.
 */
public final class UserPropertyData extends FrameHeader {
    public final int sequence;
    public final long elapsedTime;
    public final String name;
    public final List values;
    public final int type;

    public UserPropertyData(int sequence, long elapsedTime, String name, List values, int type) {
        this.sequence = sequence;
        this.elapsedTime = elapsedTime;
        this.name = name;
        this.values = values;
        this.type = type;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Each put returns the same JSONObject, so the chain fills one object. The values list is
        // copied into a JSON array, one element per list entry.
        return super.toJson().put("fl.user.property.id", sequence).put("fl.user.property.uptime", elapsedTime)
                .put("fl.user.property.key", name).put("fl.user.property.values", new JSONArray(values))
                .put("fl.user.property.call.type", type);
    }
}
