package http;

/**
 * The HTTP client's timeouts in milliseconds, 0 for none: connecting, reading, writing and the
 * whole call.
 */
public final class ClientBuilder {
    public long connectTimeout = 10_000L;
    public long readTimeout = 10_000L;
    public long writeTimeout = 10_000L;
    public long callTimeout;
}
