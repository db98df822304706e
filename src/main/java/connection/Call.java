package connection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import http.Callback;
import http.HttpClient;
import http.Request;
import http.Response;
import transport.ResponseBody;

/**
 * One request on its way, made with the client's timeouts. enqueue runs it on a thread of its own
 * and hands the callback the response, which the callback reads there; a call timeout, when set,
 * cuts the connection once it has run that long.
 */
public final class Call {
    public final HttpClient client;
    public final Request request;

    public Call(HttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public final void enqueue(final Callback callback) {
        new Thread(() -> run(callback), "http-call").start();
    }

    private void run(Callback callback) {
        Timer timer = null;
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(request.url.value).openConnection();
            connection.setConnectTimeout((int) client.config.connectTimeout);
            connection.setReadTimeout((int) client.config.readTimeout);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (client.config.callTimeout > 0) {
                timer = new Timer(true);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        connection.disconnect();
                    }
                }, client.config.callTimeout);
            }
            int code = connection.getResponseCode();
            InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ResponseBody body = stream == null ? null : new ResponseBody(stream);
            callback.onResponse(this, new Response(request, code, connection.getResponseMessage(), connection.getHeaderFields(), body));
        } catch (IOException e) {
            callback.onFailure(this, e);
        } finally {
            if (timer != null) {
                timer.cancel();
            }
        }
    }
}
