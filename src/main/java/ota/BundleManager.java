package ota;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import mapupdate.MapUpdateListener;
import util.log.AppLog;

/**
 * Which map bundle is active, and the move from it to a downloaded one. A bundle is a zip named
 * "{city}-v{major}.{minor}[.{patch}].zip" whose files are unpacked into map/{name less .zip}/.
 * The app ships one in its assets under bundle/; a downloaded one waits in the files directory
 * under bundles/ until it is migrated to. "ota_prefs" keeps active_city, active_version (the
 * active bundle's name) and available_version (a downloaded bundle's name).
 */
public final class BundleManager {
    public static final String TAG = "ota";
    public static final String PREFS = "ota_prefs";
    public static BundleManager instance;

    public static BundleManager getInstance() {
        if (instance == null) {
            instance = new BundleManager();
        }
        return instance;
    }

    /**
     * The name of the bundle that ships with the app; null when there is none.
     */
    public static String getBundledVersion(Context context) {
        try {
            for (String name : context.getAssets().list("bundle")) {
                if (name.endsWith(".zip")) {
                    return name;
                }
            }
        } catch (IOException e) {
            AppLog.errorWithException(TAG, "no bundled map", e);
        }
        return null;
    }

    public static String getActiveVersion(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("active_version", null);
    }

    /**
     * The folder the active bundle is unpacked in; null when none is active.
     */
    public static File getActiveDir(Context context) {
        String version = getActiveVersion(context);
        return version == null ? null : bundleDir(context, version);
    }

    public static File bundleDir(Context context, String version) {
        return new File(context.getDir("map", 0), version.replaceAll("\\.zip$", ""));
    }

    /**
     * Unpacks a bundle zip into its folder, makes it the active bundle of the city and removes the
     * folders of other bundles. A zip with no files (a download that is no zip) holds no map: it
     * fails with an IOException and the active bundle stays.
     */
    public static void install(Context context, InputStream zip, String city, String version) throws IOException {
        File dir = bundleDir(context, version);
        deleteTree(dir);
        dir.mkdirs();
        try (ZipInputStream in = new ZipInputStream(zip)) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                if (entry.isDirectory()) {
                    continue;
                }
                // the bundle's files are read by name, so folders inside the zip are dropped
                try (OutputStream out = new FileOutputStream(new File(dir, new File(entry.getName()).getName()))) {
                    for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
        if (dir.list().length == 0) {
            dir.delete();
            throw new IOException("no map in [" + version + "]");
        }
        File[] others = context.getDir("map", 0).listFiles();
        if (others != null) {
            for (File other : others) {
                if (!other.equals(dir)) {
                    deleteTree(other);
                }
            }
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("active_version", version)
                .putString("active_city", city != null ? city : version.substring(0, version.indexOf("-v")))
                .apply();
        AppLog.debug(TAG, "installed bundle [" + version + "]");
    }

    public static String readText(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /**
     * Moves from the active bundle to the downloaded one named version, then tells the listener.
     */
    public static void migrate(Context context, String city, String version, MapUpdateListener listener) {
        File zip = new File(new File(context.getFilesDir(), "bundles"), version);
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try (InputStream in = new FileInputStream(zip)) {
            install(context, in, city, version);
        } catch (IOException e) {
            AppLog.errorWithException(TAG, "migration to [" + version + "] failed", e);
            prefs.edit().remove("available_version").apply();
            listener.onMapUpdateFailed("Migration failed [" + e.getMessage() + "]");
            return;
        }
        zip.delete();
        prefs.edit().remove("available_version").apply();
        listener.onMapUpdateInstalled();
    }
}
