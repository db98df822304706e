package http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a {@link Request}; a header set twice keeps the last value.
 */
public final class RequestBuilder {
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public RequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request build() {
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        return new Request(url, headers, tag);
    }
}
