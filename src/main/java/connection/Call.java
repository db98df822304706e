package connection;

import http.Callback;
import http.Request;
import http.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One GET of a request. enqueue returns at once; the outcome reaches the callback on a worker
 * thread.
 */
public final class Call {
    private static final ExecutorService worker = Executors.newCachedThreadPool();

    public final Request request;

    public Call(Request request) {
        this.request = request;
    }

    public void enqueue(Callback callback) {
        worker.execute(() -> {
            Response response;
            try {
                response = execute();
            } catch (IOException e) {
                callback.onFailure(this, e);
                return;
            }
            callback.onResponse(this, response);
        });
    }

    /**
     * Sends the request on the calling thread and reads the whole body, also of an error answer.
     */
    public Response execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            return new Response(request, code, connection.getResponseMessage(), connection.getHeaderFields(), body.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
