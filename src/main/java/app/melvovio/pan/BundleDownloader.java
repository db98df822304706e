package app.melvovio.pan;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

import mapupdate.MapUpdateListener;
import ota.BundleManager;

/**
 * Reads the files of the installed map bundle. A bundle is unpacked into a folder of the app's
 * "map" directory named after it ("demo-v4.0.zip" goes to map/demo-v4.0/); prepare picks the
 * folder of the active bundle, and the read methods read its files as text. A downloaded bundle
 * is saved under the files directory's bundles/ folder and named in ota_prefs as
 * available_version until it is installed.
 */
public final class BundleDownloader {
    public static BundleDownloader instance;
    public static File preparedDir;

    public static BundleDownloader getInstance() {
        if (instance == null) {
            instance = new BundleDownloader();
        }
        return instance;
    }

    /**
     * The first file under dir, at any depth, whose name matches the pattern; null when none does.
     */
    public static File findFile(File dir, Pattern pattern) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                File found = findFile(file, pattern);
                if (found != null) {
                    return found;
                }
            } else if (pattern.matcher(file.getName()).matches()) {
                return file;
            }
        }
        return null;
    }

    public static boolean isPrepared(Context context) {
        return preparedDir != null && preparedDir.equals(BundleManager.getActiveDir(context));
    }

    public static void prepare(Context context) {
        preparedDir = BundleManager.getActiveDir(context);
        SvgLog.debug("a0.e", "prepared bundle [" + preparedDir + "]");
    }

    public static String readFile(String name) throws IOException {
        return BundleManager.readText(new File(preparedDir, name));
    }

    public static String readNetwork(Context context) throws IOException {
        return readFile("network.json");
    }

    public static String readClusterGroups(Context context) throws IOException {
        return readFile("networkGroupings.json");
    }

    public static String readIcons(Context context) throws IOException {
        return readFile("icons.json");
    }

    public static String readPackage(Context context) throws IOException {
        return readFile("package.json");
    }

    public static String readPois(Context context) throws IOException {
        return readFile("pois.json");
    }

    public static String readTranslations(Context context) throws IOException {
        return readFile("translations.json");
    }

    public static String readMap(Context context) throws IOException {
        return readFile("map.svg");
    }

    /**
     * Saves a downloaded bundle zip as files/bundles/{name} and records it as available_version;
     * the name is the bundle's own (e.g. "demo-v4.1.zip"), or the file name of its URL when the
     * download was not given one. The app installs it at its next start, or at once through
     * installBundle.
     */
    public static void saveBundle(Context context, InputStream source, String bundleName, String filename) throws IOException {
        String name = bundleName != null ? bundleName : filename;
        File dir = new File(context.getFilesDir(), "bundles");
        dir.mkdirs();
        try (InputStream in = source; OutputStream out = new FileOutputStream(new File(dir, name))) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        }
        context.getSharedPreferences(BundleManager.PREFS, Context.MODE_PRIVATE).edit().putString("available_version", name).commit();
        SvgLog.debug("a0.e", "saved bundle [" + name + "]");
    }

    /**
     * Installs a saved bundle now, in place of the active one, and tells the listener.
     */
    public static void installBundle(Context context, String city, String version, MapUpdateListener listener) {
        BundleManager.migrate(context, city, version, listener);
    }
}
