/*
 * Creates itself lazily as a single instance and copies the bundled map asset, named by the
 * version that BundleManager reports, into the app through BundleManager.install.
 */
package bundle;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import ota.BundleManager;
import util.log.AppLog;

/**
 * Installs the map bundle that ships with the app, from its assets into the app's files.
 */
public final class BundleInstaller {
    public static BundleInstaller instance;

    public static BundleInstaller getInstance() {
        if (instance == null) {
            instance = new BundleInstaller();
        }
        return instance;
    }

    public final void installBundle(Context context) {
        String version = BundleManager.getBundledVersion(context);
        // A null version means there is no asset to open, so it logs and returns without touching
        // the assets.
        if (version == null) {
            AppLog.error(BundleManager.TAG, "no bundled map to install");
            return;
        }
        // The asset path is "bundle/" plus the version, so version 3 opens bundle/3;
        // try-with-resources closes the stream even if install throws.
        try (InputStream in = context.getAssets().open("bundle/" + version)) {
            BundleManager.install(context, in, null, version);
        } catch (IOException e) {
            AppLog.errorWithException(BundleManager.TAG, "installing the bundled map failed", e);
        }
    }
}
