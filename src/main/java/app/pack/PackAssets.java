package app.pack;

import java.io.File;

/**
 * An installed pack: its folder and the canonical path of its assets.
 */
public final class PackAssets {
    public final File packPath;
    public final String assetsPath;

    public PackAssets(File packPath, String assetsPath) {
        this.packPath = packPath;
        this.assetsPath = assetsPath;
    }
}
