package archive;

import java.io.File;

/**
 * An unpacked assets archive whose zip file is removed once the assets are in place.
 */
public final class UnzipTask {
    public final File zipFile;

    public UnzipTask(File zipFile) {
        this.zipFile = zipFile;
    }
}
