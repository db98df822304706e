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

import wd.k0;
import wd.l_2;
import wd.n0_2;

public final class BundleDownloadCallback implements l_2 {
    public final Context context;
    public final String bundleName;
    public final UpdateCallback bundleStore;

    public BundleDownloadCallback(Context context, String bundleName, ResponseCallback bundleStore) {
        this.context = context;
        this.bundleName = bundleName;
        this.bundleStore = bundleStore;
    }

    /**
     * Failure messages are posted to the main looper, so they are handled on the main thread
     * whichever thread delivers the response.
     */
    public void notifyOnMainThread(String msg) {
        new Handler(Looper.getMainLooper()).post(new BackgroundTask(11, this, msg));
    }

    @Override
    public void c(ae.i_2 call, n0_2 response) {
        // Both success and a present body are required before saving; otherwise the failure branch
        // logs and notifies.
        boolean success = response.D();
        k0 request = call.d;
        if (success && response.i != null) {
            SvgLog.debug(BundleDownloadCallback.class.getSimpleName(), "Zip Bundle Response Received");
            try {
                InputStream source = new ByteArrayInputStream(response.i.bytes);
                String filename = BundleVersions.getRemoteFilename(request.url);
                BundleDownloader.getInstance();
                BundleDownloader.saveBundle(this.context, source, this.bundleName, filename);
                // The completion notice is posted only after saveBundle returns without throwing.
                new Handler(Looper.getMainLooper()).post(new TaskRunner(this, 22));
            } catch (Exception e) {
                SvgLog.error(BundleDownloadCallback.class.getSimpleName(),
                        "Exception saving bundle [" + e.getMessage() + "]");
                e.printStackTrace();
                notifyOnMainThread("Exception saving bundle [" + e.getMessage() + "]");
            }
        } else {
            SvgLog.error(BundleDownloadCallback.class.getSimpleName(),
                    "onResponse id = " + request.a() + ", not successful: " + response.f);
            notifyOnMainThread(response.e);
        }
    }

    @Override
    public void h(ae.i_2 call, IOException e) {
        SvgLog.error(BundleDownloadCallback.class.getSimpleName(),
                "http download failed [" + e.getMessage() + "]");
        // getMessage() can be null; it is forwarded unchanged.
        notifyOnMainThread(e.getMessage());
    }
}
