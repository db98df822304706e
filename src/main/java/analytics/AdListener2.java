package analytics;

import android.util.Log;

/**
 * Static log helpers for the ad and identifier classes, and the city data loaded at start.
 */
public final class AdListener2 {
    /**
     * The city data that the map loader read last; null until then.
     */
    public static Object cityData;

    private AdListener2() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static ToStringHelper toStringHelper(Object owner) {
        return new ToStringHelper(owner.getClass().getSimpleName());
    }

    /**
     * Builds "Name{first=value, second=value}" from the values added in order.
     */
    public static final class ToStringHelper {
        private final StringBuilder text;
        private boolean empty = true;

        ToStringHelper(String name) {
            text = new StringBuilder(name).append('{');
        }

        public ToStringHelper add(Object value, String name) {
            if (!empty) {
                text.append(", ");
            }
            text.append(name).append('=').append(value);
            empty = false;
            return this;
        }

        @Override
        public String toString() {
            return text.toString() + '}';
        }
    }
}
