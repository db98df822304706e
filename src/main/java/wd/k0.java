package wd;

import java.util.Map;

/**
 * An HTTP GET request: its URL, headers and tag (a() returns the tag).
 */
public final class k0 {
    public final String url;
    public final Map<String, String> headers;
    private final Object tag;

    public k0(String url, Map<String, String> headers, Object tag) {
        this.url = url;
        this.headers = headers;
        this.tag = tag;
    }

    public final Object a() {
        return tag;
    }

    @Override
    public final String toString() {
        return "Request{method=GET, url=" + url + '}';
    }
}
