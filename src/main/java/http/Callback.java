package http;

import connection.Call;

import java.io.IOException;

/**
 * Receives the outcome of an enqueued call, on the client's worker thread.
 */
public interface Callback {
    void onResponse(Call call, Response response);

    void onFailure(Call call, IOException e);
}
