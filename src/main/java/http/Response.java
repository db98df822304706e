package http;

import java.util.List;
import java.util.Map;

/**
 * The answer to a {@link Request}: status code and message, headers and the body read in full.
 */
public final class Response {
    public final Request request;
    public final int code;
    public final String message;
    public final Map<String, List<String>> headers;
    private byte[] bodyBytes;

    public Response(Request request, int code, String message, Map<String, List<String>> headers, byte[] bodyBytes) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.bodyBytes = bodyBytes;
    }

    /**
     * The first value of the named header, matched ignoring case; null when absent.
     */
    public static String header(Response response, String name) {
        for (Map.Entry<String, List<String>> entry : response.headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey()) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    /**
     * The body as bytes, or null once closed.
     */
    public byte[] bytes() {
        return bodyBytes;
    }

    /**
     * Drops the body.
     */
    public void close() {
        bodyBytes = null;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", message=" + message + ", url=" + request.url + "}";
    }
}
