/*
 * Builds an error event whose payload captures a crash or reported error at creation time. The
 * stack trace is turned into text once, in the constructor. The payload's toJson adds the error
 * fields after those of the base payload.
 */
package app.core;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * An error report: a crash is named "uncaught". It carries the message, the exception class and
 * stack trace, the report parameters and the breadcrumbs left before it.
 */
public final class UncaughtEvent extends Event {
    public UncaughtEvent(String name, long timestamp, String message, String errorClass, Throwable throwable,
            Map<String, String> params, Object attachment, List breadcrumbs) {
        // The attachment argument is not put into the report.
        super(new Report(name, timestamp, message, errorClass, throwable, params, breadcrumbs));
    }

    @Override
    public EventType getType() {
        // This type is how the pipeline tells error reports apart from other events.
        return EventType.ANALYTICS_ERROR;
    }

    /** The report's content. */
    public static final class Report extends ErrorPayload {
        public final long timestamp;
        public final String message;
        public final String errorClass;
        public final String stackTrace;
        public final Map<String, String> params;
        public final List breadcrumbs;

        Report(String name, long timestamp, String message, String errorClass, Throwable throwable,
                Map<String, String> params, List breadcrumbs) {
            this.name = name;
            this.timestamp = timestamp;
            this.message = message;
            this.errorClass = errorClass;
            // With no throwable, the stack field is an empty string rather than null.
            this.stackTrace = throwable != null ? Log.getStackTraceString(throwable) : "";
            this.params = params;
            this.breadcrumbs = breadcrumbs;
        }

        @Override
        public JSONObject toJson() throws JSONException {
            JSONObject json = super.toJson();
            json.put("fl.error.timestamp", timestamp);
            json.put("fl.error.message", message);
            json.put("fl.error.type", errorClass);
            json.put("fl.error.stack", stackTrace);
            // Null params become an empty JSON object, so the params key is always present.
            json.put("fl.error.params", new JSONObject(params != null ? params : new java.util.HashMap<>()));
            // The breadcrumbs go out as the list's toString text, not as a JSON array; a null list
            // gives the text "null".
            json.put("fl.error.breadcrumbs", String.valueOf(breadcrumbs));
            return json;
        }
    }
}
