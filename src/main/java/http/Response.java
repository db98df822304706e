package http;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import transport.ResponseBody;

/**
 * A response: status code and message, headers and the body, which the receiver reads and closes.
 */
public final class Response {
    public final Request request;
    public final int code;
    public final String message;
    public final Map<String, List<String>> headers;
    public final ResponseBody body;

    public Response(Request request, int code, String message, Map<String, List<String>> headers, ResponseBody body) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
    }

    public final boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    /**
     * The last value of the header, matched ignoring case; null when the response has none.
     */
    public static String header(Response response, String name) {
        for (Map.Entry<String, List<String>> entry : response.headers.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(entry.getValue().size() - 1);
            }
        }
        return null;
    }

    /** Closes the body; a failure to close is ignored, as the body is no longer read. */
    public final void close() {
        if (body != null) {
            try {
                body.close();
            } catch (IOException ignored) {
            }
        }
    }
}
