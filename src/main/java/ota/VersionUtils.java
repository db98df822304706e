package ota;

import app.melvovio.pan.BundleVersions;

public final class VersionUtils {
    /**
     * The bundle shipped with the app is installed when none is active yet, or when it is newer
     * than the active one, e.g. after an app update that ships "demo-v4.1.zip" over "demo-v4.0.zip".
     */
    public static boolean needsInstall(String bundledVersion, String activeVersion) {
        return bundledVersion != null && BundleVersions.isNewerVersion(bundledVersion, activeVersion);
    }
}
