package http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GET request: its address, headers and the tag the caller gave it.
 */
public final class Request {
    public final HttpUrl url;
    public final Map<String, String> headers;
    private final Object tag;

    Request(HttpUrl url, Map<String, String> headers, Object tag) {
        this.url = url;
        this.headers = new LinkedHashMap<>(headers);
        this.tag = tag;
    }

    public final Object tag() {
        return tag;
    }
}
