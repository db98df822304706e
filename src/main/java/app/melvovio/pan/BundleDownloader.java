package app.melvovio.pan;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import ota.BundleManager;

/**
 * Reads the files of the installed map bundle. A bundle is unpacked into a folder of the app's
 * "map" directory named after it ("demo-v4.0.zip" goes to map/demo-v4.0/); prepare picks the
 * folder of the active bundle, and the read methods read its files as text.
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
}
