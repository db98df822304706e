/*
 * Handles the HTTP reply to a bundle download. On a successful reply with a body, the body stream
 * goes to BundleDownloader.saveBundle under the filename taken from the request URL, and a
 * TaskRunner built with this callback and 22 is posted to the main looper. An unsuccessful reply,
 * an exception while saving, and a transport failure are each logged through SvgLog and handed to
 * notifyOnMainThread. The context and bundleName given at construction are what saveBundle
 * receives.
 */
package app.melvovio.pan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.TaskRunner;
import app.shortcuts.BackgroundTask;
import app.debug.ResponseCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import connection.Call;
import http.Callback;
import http.Request;
import http.Response;

public final class BundleDownloadCallback implements Callback {
    public final Context context;
    public final String bundleName;
    public final UpdateCallback bundleStore;

    public BundleDownloadCallback(Context context, String bundleName, ResponseCallback bundleStore) {
        this.context = context;
        this.bundleName = bundleName;
        this.bundleStore = bundleStore;
    }

    /**
     * Wraps the message in a BackgroundTask built with this callback and 11 and posts it to the
     * main looper, so it can be called from any thread; each call makes a new Handler.
     */
    public void notifyOnMainThread(String msg) {
        new Handler(Looper.getMainLooper()).post(new BackgroundTask(11, this, msg));
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean success = response.isSuccessful();
        Request request = call.request;
        if (success && response.body != null) {
            SvgLog.debug(BundleDownloadCallback.class.getSimpleName(), "Zip Bundle Response Received");
            // Try-with-resources closes the body stream whether saving succeeds or throws.
            try (InputStream source = response.body.inputStream()) {
                String filename = BundleVersions.getRemoteFilename(request.url.value);
                BundleDownloader.getInstance();
                BundleDownloader.saveBundle(this.context, source, this.bundleName, filename);
                new Handler(Looper.getMainLooper()).post(new TaskRunner(this, 22));
            } catch (Exception e) {
                // Any exception from the filename lookup or the save lands here, including the
                // unchecked URISyntaxException that getRemoteFilename rethrows.
                SvgLog.error(BundleDownloadCallback.class.getSimpleName(),
                        "Exception saving bundle [" + e.getMessage() + "]");
                e.printStackTrace();
                notifyOnMainThread("Exception saving bundle [" + e.getMessage() + "]");
            }
        } else {
            SvgLog.error(BundleDownloadCallback.class.getSimpleName(),
                    "onResponse id = " + request.tag() + ", not successful: " + response.code);
            if (response.body != null) {
                try {
                    // The body is closed here too so its stream is not left open; errors while
                    // closing are ignored.
                    response.body.inputStream().close();
                } catch (Exception ignored) {
                }
            }
            notifyOnMainThread(response.message);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        SvgLog.error(BundleDownloadCallback.class.getSimpleName(),
                "http download failed [" + e.getMessage() + "]");
        notifyOnMainThread(e.getMessage());
    }
}
