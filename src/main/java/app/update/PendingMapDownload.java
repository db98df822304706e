package app.update;

import android.content.Context;

import java.io.File;

import ota.BundleManager;
import util.log.AppLog;

/**
 * Runs beside an update check (kind 0): clears the download folder (files/bundles) of bundles
 * left by earlier downloads, keeping the one that waits to be installed (available_version), so
 * that a new download starts from a clean folder.
 */
public final class PendingMapDownload implements Runnable {
    public final Context context;
    public final int kind;

    public PendingMapDownload(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        String pending = context.getSharedPreferences(BundleManager.PREFS, Context.MODE_PRIVATE).getString("available_version", null);
        File[] files = new File(context.getFilesDir(), "bundles").listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.getName().equals(pending)) {
                AppLog.debug(BundleManager.TAG, "removing old download [" + file.getName() + "]");
                BundleManager.deleteTree(file);
            }
        }
    }
}
