package app.transit;

import java.util.regex.Pattern;

/**
 * A pending topic change: the operation and the topic name it applies to.
 */
public final class DownloadCallback {
    /** What a valid topic name looks like. */
    public static final Pattern NAME_PATTERN = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    public final String operation;
    public final String topic;

    public DownloadCallback(String operation, String topic) {
        this.operation = operation;
        this.topic = topic;
    }
}
