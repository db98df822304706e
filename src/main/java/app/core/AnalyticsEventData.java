/*
 * Holds one logged analytics event and turns it into the frame's JSON, adding the event keys on
 * top of the header's. Both public constructors feed the private one: the first reads the
 * monotonic clock itself, while the second takes that reading from the caller and leaves callbacks
 * null.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A logged analytics event: its name, sequence number, kind, parameters and the extra "fl." values
 * the pipeline adds. A timed event has a start and an end that share the sequence number.
 */
public final class AnalyticsEventData extends FrameHeader {
    public final String name;
    public final String eventName;
    /**
     * Can be changed after construction, and toJson writes its current value as "fl.event.id";
     * eventId keeps the constructor's value, so the two differ once sequence is reassigned.
     */
    public int sequence;
    public final int eventId;
    public final int eventKind;
    public final Map<String, String> params;
    public final Map<String, String> extras;
    public final List callbacks;
    public final boolean timed;
    /** True for the start of a timed event, false for its end. */
    public final boolean isStart;
    public final boolean timedStart;
    public final long timestamp;
    public final long elapsedRealtime;
    /**
     * Can be changed after construction, and toJson writes whatever value it holds at
     * serialization time.
     */
    public long duration;

    /**
     * Reads SystemClock.elapsedRealtime() at the moment the object is built, so that reading
     * reflects construction time.
     */
    public AnalyticsEventData(String name, int sequence, int kind, Map<String, String> params,
            Map<String, String> extras, List callbacks, boolean timed, boolean isStart, long timestamp,
            long duration) {
        this(name, sequence, kind, params, extras, callbacks, timed, isStart, timestamp,
                android.os.SystemClock.elapsedRealtime(), duration);
    }

    public AnalyticsEventData(String name, int sequence, int kind, Map<String, String> params,
            Map<String, String> extras, boolean timed, boolean isStart, long timestamp,
            long elapsedRealtime, long duration) {
        this(name, sequence, kind, params, extras, null, timed, isStart, timestamp, elapsedRealtime,
                duration);
    }

    private AnalyticsEventData(String name, int sequence, int kind, Map<String, String> params,
            Map<String, String> extras, List callbacks, boolean timed, boolean isStart, long timestamp,
            long elapsedRealtime, long duration) {
        this.name = name;
        this.eventName = name;
        this.sequence = sequence;
        this.eventId = sequence;
        this.eventKind = kind;
        this.params = params;
        // A null extras becomes an empty map, so toJson can always wrap it; a null params is kept
        // and is only replaced when serialized.
        this.extras = extras != null ? extras : new HashMap<>();
        this.callbacks = callbacks;
        this.timed = timed;
        this.isStart = isStart;
        this.timedStart = isStart;
        this.timestamp = timestamp;
        this.elapsedRealtime = elapsedRealtime;
        this.duration = duration;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Builds on the header's JSON, so keys set there appear with the event keys; a null params
        // is written as an empty "fl.event.parameters" object.
        JSONObject json = super.toJson();
        json.put("fl.event.name", name);
        json.put("fl.event.id", sequence);
        json.put("fl.event.type", eventKind);
        json.put("fl.event.timed", timed);
        json.put("fl.timed.event.starting", isStart);
        json.put("fl.event.timestamp", timestamp);
        json.put("fl.event.duration", duration);
        json.put("fl.event.parameters", new JSONObject(params != null ? params : new HashMap<>()));
        json.put("fl.event.extras", new JSONObject(extras));
        return json;
    }
}
