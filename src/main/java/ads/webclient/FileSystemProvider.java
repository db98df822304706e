package ads.webclient;

import java.io.File;
import java.util.ArrayDeque;

/**
 * The ad files' storage: its root folder and the file operations waiting to run, one at a time.
 */
public final class FileSystemProvider {
    public String rootPath;
    public final ArrayDeque<Runnable> fileOps = new ArrayDeque<>();

    /**
     * Makes sure the root folder exists.
     */
    public void checkStorage() {
        if (rootPath != null) {
            File root = new File(rootPath);
            if (!root.isDirectory()) {
                root.mkdirs();
            }
        }
    }
}
