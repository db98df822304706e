package http;

import java.util.Collections;
import java.util.Map;

/**
 * A GET request: its URL, its headers and an optional tag naming it in logs.
 */
public final class Request {
    public final String url;
    public final Map<String, String> headers;
    private final Object tag;

    public Request(String url, Map<String, String> headers, Object tag) {
        this.url = url;
        this.headers = Collections.unmodifiableMap(headers);
        this.tag = tag;
    }

    public Object tag() {
        return tag;
    }

    @Override
    public String toString() {
        return "Request{url=" + url + ", tag=" + tag + "}";
    }
}
