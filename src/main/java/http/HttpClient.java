package http;

import connection.Call;

/**
 * Makes calls with the timeouts of its builder.
 */
public final class HttpClient {
    public final ClientBuilder config;

    public HttpClient() {
        this(new ClientBuilder());
    }

    public HttpClient(ClientBuilder config) {
        this.config = config;
    }

    public final Call newCall(Request request) {
        return new Call(this, request);
    }
}
