package journey;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.transit.TaggedDelegate;

/**
 * A planned route, as the JSON that the route builder gives: "journey" holds "duration_mins" and
 * "leg_list", the legs in travel order; a route that could not be found has "failed".
 */
public final class Journey {
    // times of the legs, e.g. "2024-01-01T10:15:00+0100"
    public static final SimpleDateFormat PARSER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
    public static final SimpleDateFormat FORMAT_24H = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public static final SimpleDateFormat FORMAT_12H = new SimpleDateFormat("h:mm a", Locale.getDefault());
    public static final SimpleDateFormat TIME_FORMAT_24 = FORMAT_24H;
    public static final SimpleDateFormat TIME_FORMAT_12 = FORMAT_12H;
    public final JSONObject json;

    public Journey(JSONObject json) {
        this.json = json;
    }

    /**
     * The legs in travel order; empty for a failed route.
     */
    public final JSONArray getLegs() {
        JSONObject journey = this.json.optJSONObject("journey");
        JSONArray legs = journey == null ? null : journey.optJSONArray("leg_list");
        return legs == null ? new JSONArray() : legs;
    }

    public final int getLegCount() {
        return this.getLegs().length();
    }

    public final int legCount() {
        return this.getLegCount();
    }

    public final int totalMinutes() {
        JSONObject journey = this.json.optJSONObject("journey");
        return journey == null ? 0 : journey.optInt("duration_mins");
    }

    /**
     * The leg at index i, wrapped as a route leg (TaggedDelegate kind 8).
     */
    public final TaggedDelegate leg(int i) {
        return new TaggedDelegate(this.getLegs().optJSONObject(i), 8);
    }

    public final TaggedDelegate getLeg(int i) {
        return this.leg(i);
    }

    public final int getDurationMinutes() {
        return this.totalMinutes();
    }

    /**
     * A route that was found: not marked "failed" and with at least one leg.
     */
    public final boolean isValid() {
        return !this.json.optBoolean("failed", false) && this.getLegCount() > 0;
    }
}
