package http;

import connection.Call;

/**
 * Makes calls over HttpURLConnection.
 */
public final class HttpClient {
    public Call newCall(Request request) {
        return new Call(request);
    }
}
