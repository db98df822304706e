/*
 * Posts the content held in an AdMessage's JSON to its url and passes the response body, or null
 * on a caught failure, to the handler. Queue runs requests one at a time on one worker thread, in
 * the order they were enqueued.
 */
package ads.webclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A web service call of the controller: its message holds the url, the content type and the
 * content to post; the answer (or null when the call fails) goes to the handler.
 */
public final class ServiceRequest implements Runnable {
    /** Runs the calls one after another on a worker thread. */
    public static final class Queue {
        /**
         * With a single thread, calls keep their order. After shutdown, queued calls still finish
         * but no new ones are accepted.
         */
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void enqueue(ServiceRequest request) {
            executor.execute(request);
        }

        public void shutdown() {
            executor.shutdown();
        }
    }

    public final AdMessage message;
    public final LogMessage handler;

    public ServiceRequest(AdMessage message, LogMessage handler) {
        this.message = message;
        this.handler = handler;
    }

    @Override
    public void run() {
        AdJsonObject json = message.json;
        String answer = null;
        HttpURLConnection connection = null;
        try {
            // A missing url key gives "" from optString, and the URL constructor rejects it with
            // MalformedURLException, an IOException. That is caught below, so the answer is null.
            connection = (HttpURLConnection) new URL(json.optString("url")).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", json.optString("content_type"));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.optString("content").getBytes(StandardCharsets.UTF_8));
            }
            // Integer division keeps only the status class, so only 200 to 299 read the body; for
            // example 204/100 is 2, while 404/100 is 4 and leaves the answer null.
            if (connection.getResponseCode() / 100 == 2) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        body.write(buffer, 0, n);
                    }
                    // The body is decoded as UTF-8 whatever charset the response declares.
                    answer = body.toString("UTF-8");
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            answer = null;
        } finally {
            if (connection != null) {
                // Runs in finally so the connection is released after failures too.
                connection.disconnect();
            }
        }
        handler.send(answer);
    }
}
