package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A count reported with a frame; kind names what was counted (1: errors).
 */
public final class CounterStore extends FrameHeader {
    public final int count;
    public final int kind;

    public CounterStore(int count, int kind) {
        this.count = count;
        this.kind = kind;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson().put("fl.count", count).put("fl.count.type", kind);
    }
}
