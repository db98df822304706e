/*
 * Collects a URL, headers and a tag through chained setters and turns them into a Request; only
 * the URL is required, and build can be called again because the Request copies the header map.
 */
package http;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestBuilder {
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;

    public final RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public final RequestBuilder header(String name, String value) {
        // A repeated name replaces the earlier value but keeps its first position, as
        // LinkedHashMap does.
        headers.put(name, value);
        return this;
    }

    public final RequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public final Request build() {
        // Checked here, not in url(), so a missing URL fails only at build.
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        return new Request(new HttpUrl(url), headers, tag);
    }
}
