/*
 * Pairs a message with its time and prints it as one log line: a timestamp with a numeric zone
 * offset, a colon, the message and a newline.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimestampedEntry {
    /**
     * US locale keeps the digits and separators fixed whatever the device language.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    public final String message;
    public final long timeMillis;

    public TimestampedEntry(String message, long timeMillis) {
        this.message = message;
        this.timeMillis = timeMillis;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // The epoch milliseconds are boxed as a Long so that format accepts them as a number.
        builder.append(DATE_FORMAT.format(Long.valueOf(this.timeMillis)));
        builder.append(": ");
        builder.append(this.message);
        builder.append("\n");
        return builder.toString();
    }
}
