package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How many events a frame saw and whether none of them was dropped.
 */
public final class EventStatsFrame extends FrameHeader {
    public final int eventCount;
    public final boolean noneDropped;

    public EventStatsFrame(int eventCount, boolean noneDropped) {
        this.eventCount = eventCount;
        this.noneDropped = noneDropped;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson().put("fl.event.count", eventCount).put("fl.event.none.dropped", noneDropped);
    }
}
