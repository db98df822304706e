package app.pack;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import appcontext.ContextHolder;

/**
 * The asset packs stored under files/assetpacks: one folder per pack, holding a folder per app
 * version, each holding a folder per pack version.
 */
public final class PackStore {
    public static final PackLogger logger = new PackLogger();

    /** The app version whose packs are current. */
    public final VersionProvider versionProvider = new VersionProvider();

    public File baseDir() {
        return new File(ContextHolder.context.getFilesDir(), "assetpacks");
    }

    public List<File> packDirectories() {
        List<File> dirs = new ArrayList<>();
        File[] children = baseDir().listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    dirs.add(child);
                }
            }
        }
        return dirs;
    }

    /** The newest installed version folder of the pack; null when it has none. */
    public File packPath(String name) {
        File appVersionDir = new File(new File(baseDir(), name), String.valueOf(versionProvider.currentVersion()));
        int packVersion = latestVersion(appVersionDir, true);
        return packVersion < 0 ? null : new File(appVersionDir, String.valueOf(packVersion));
    }

    /** The newest installed version of the pack; -1 when it has none. */
    public int versionOf(String name) {
        return latestVersion(new File(new File(baseDir(), name), String.valueOf(versionProvider.currentVersion())), true);
    }

    /** The highest numbered child folder; -1 when none. Without includeStale, marked ones are skipped. */
    public static int latestVersion(File dir, boolean includeStale) {
        int latest = -1;
        File[] children = dir.listFiles();
        if (children == null) {
            return latest;
        }
        for (File child : children) {
            try {
                int version = Integer.parseInt(child.getName());
                if (version > latest && (includeStale || !new File(child, "stale.tmp").exists())) {
                    latest = version;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return latest;
    }

    /** Deletes every numbered child folder except the newest. */
    public static void prune(File dir) {
        int latest = latestVersion(dir, true);
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            try {
                if (Integer.parseInt(child.getName()) != latest) {
                    deleteTree(child);
                }
            } catch (NumberFormatException ignored) {
            }
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** Gives the app's version code. */
    public static final class VersionProvider {
        public int currentVersion() {
            Context context = ContextHolder.context;
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /** The pack store's warnings, formatted like String.format. */
    public static final class PackLogger {
        private final Logger log = Logger.getLogger("PackStore");

        public void warn(String format, Object... args) {
            log.warning(String.format(format, args));
        }
    }
}
