// Stand-in for Flurry's FlurryAgent (not served): a session starts when the builder builds, and
// events, session properties and user properties are recorded in memory, never sent.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
    /** The version of this stand-in. */
    private static final int AGENT_VERSION = 1;

    /** Each logged event: its name, then its parameters as "key=value". */
    public static final List<List<String>> loggedEvents = Collections.synchronizedList(new ArrayList<>());
    public static final Map<String, String> sessionProperties = Collections.synchronizedMap(new HashMap<>());
    private static final List<String> timedEvents = Collections.synchronizedList(new ArrayList<>());
    private static volatile String apiKey;

    public static boolean isSessionActive() {
        return apiKey != null;
    }

    public static int getAgentVersion() {
        return AGENT_VERSION;
    }

    public static FlurryEventRecordStatus logEvent(String eventName) {
        return logEvent(eventName, Collections.<String, String>emptyMap());
    }

    public static FlurryEventRecordStatus logEvent(String eventName, boolean timed) {
        FlurryEventRecordStatus status = logEvent(eventName);
        if (timed && status == FlurryEventRecordStatus.kFlurryEventRecorded) {
            timedEvents.add(eventName);
        }
        return status;
    }

    public static FlurryEventRecordStatus logEvent(String eventName, Map<String, String> parameters) {
        if (!isSessionActive()) {
            return FlurryEventRecordStatus.kFlurryEventFailed;
        }
        List<String> event = new ArrayList<>();
        event.add(eventName);
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            event.add(entry.getKey() + "=" + entry.getValue());
        }
        loggedEvents.add(event);
        return FlurryEventRecordStatus.kFlurryEventRecorded;
    }

    public static void endTimedEvent(String eventName) {
        timedEvents.remove(eventName);
    }

    public static void addSessionProperty(String name, String value) {
        sessionProperties.put(name, value);
    }

    public static final class UserProperties {
        public static final Map<String, String> values = Collections.synchronizedMap(new HashMap<>());

        public static void set(String name, String value) {
            values.put(name, value);
        }
    }

    /** This stand-in logs nothing, reports no location and captures no exceptions: the options only chain. */
    public static class Builder {

        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withLogLevel(int level) {
            return this;
        }

        public Builder withReportLocation(boolean report) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        /** Starts the session under the given key. */
        public void build(Context context, String apiKey) {
            FlurryAgent.apiKey = apiKey;
        }
    }
}
