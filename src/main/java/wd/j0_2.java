package wd;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds an HTTP request: f sets the URL, c adds a header, e sets the tag and b builds it.
 */
public final class j0_2 {
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;

    public final j0_2 f(String url) {
        this.url = url;
        return this;
    }

    public final j0_2 c(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public final j0_2 e(Object tag) {
        this.tag = tag;
        return this;
    }

    public final k0 b() {
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        return new k0(url, headers, tag);
    }
}
