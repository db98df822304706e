package http;

/**
 * A request's address; value is the URL as given.
 */
public final class HttpUrl {
    public final String value;

    public HttpUrl(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
