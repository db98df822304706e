package http;

import java.io.IOException;

import connection.Call;

/**
 * Hears how an enqueued call ended: a response (of any status) or a failure to get one.
 */
public interface Callback {
    void onResponse(Call call, Response response);

    void onFailure(Call call, IOException e);
}
