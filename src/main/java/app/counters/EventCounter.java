package app.counters;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts named ad events across sessions, for the "count" parameter of their analytics events.
 */
public final class EventCounter {
    public final int kind;

    public EventCounter(int kind) {
        this.kind = kind;
    }

    /**
     * Adds one to the stored count of the event and returns the new count, 1 the first time.
     */
    public static int incrementCount(Context context, String event) {
        SharedPreferences prefs = context.getSharedPreferences("EventCounter", Context.MODE_PRIVATE);
        int count = prefs.getInt(event, 0) + 1;
        prefs.edit().putInt(event, count).apply();
        return count;
    }

    public int getCount(Context context, String event) {
        return incrementCount(context, event);
    }
}
