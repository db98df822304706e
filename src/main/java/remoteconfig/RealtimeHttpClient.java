package remoteconfig;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import androidx.privacysandbox.ads.adservices.java.internal.a_2;

/**
 * Keeps a stream to the real-time config server open and tells the listeners about updates.
 * opener opens the stream's connection (its URL comes from the app's server setting).
 */
public final class RealtimeHttpClient {
    public final LinkedHashSet<ConfigUpdateListener> listeners = new LinkedHashSet<>();
    public final MetadataClient metadataClient;
    public final Clock clock = System::currentTimeMillis;
    public final Executor executor;
    public final Callable<HttpURLConnection> opener;
    public boolean httpConnectionRunning;
    public int retriesRemaining = 8;

    public RealtimeHttpClient(MetadataClient metadataClient, Executor executor, Callable<HttpURLConnection> opener) {
        this.metadataClient = metadataClient;
        this.executor = executor;
        this.opener = opener;
    }

    /** 408, 429, 502, 503 and 504 are worth another try. */
    public static boolean isRetryableStatusCode(int code) {
        return code == 408 || code == 429 || code == 502 || code == 503 || code == 504;
    }

    public static void closeConnection(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /** The message of the server's JSON error body, or a generic text when it has none. */
    public static String parseErrorMessage(InputStream errorStream) {
        String fallback = "Unable to connect to the server, access is forbidden. HTTP status code: 403";
        if (errorStream == null) {
            return fallback;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream))) {
            StringBuilder body = new StringBuilder();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                body.append(line);
            }
            return new JSONObject(body.toString()).getJSONObject("error").getString("message");
        } catch (Exception e) {
            return fallback;
        }
    }

    /** One more failed stream: the next may open after 2^failures minutes (at most 8 doublings). */
    public void updateBackoffMetadata(Date now) {
        int failures = metadataClient.getFailedStreams() + 1;
        long waitMillis = 60000L << Math.min(failures, 8);
        metadataClient.setRealtimeBackoff(failures, new Date(now.getTime() + waitMillis));
    }

    public synchronized void propagateError(FirebaseRemoteConfigException error) {
        for (ConfigUpdateListener listener : listeners) {
            listener.onError(error);
        }
    }

    /** Opens the stream again while retries remain and someone listens. */
    public synchronized void retryHttpConnection() {
        if (retriesRemaining <= 0 || listeners.isEmpty() || opener == null) {
            return;
        }
        retriesRemaining--;
        Task<HttpURLConnection> connection = Tasks.call(executor, opener);
        connection.continueWith(executor, (Continuation) new a_2(27, this, connection));
    }

    public AutoFetch createAutoFetch(HttpURLConnection connection) {
        return new AutoFetch(connection);
    }

    /** Time source of the backoff. */
    public interface Clock {
        long currentTimeMillis();
    }

    /** Reads the open stream; each message naming a new template version is an update. */
    public final class AutoFetch {
        private final HttpURLConnection connection;

        AutoFetch(HttpURLConnection connection) {
            this.connection = connection;
        }

        public void listenForNotifications() throws IOException {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    if (line.contains("latestTemplateVersionNumber")) {
                        synchronized (RealtimeHttpClient.this) {
                            for (ConfigUpdateListener listener : listeners) {
                                listener.onUpdate(new ConfigUpdate(new HashSet<>()));
                            }
                        }
                    }
                }
            }
        }
    }
}
