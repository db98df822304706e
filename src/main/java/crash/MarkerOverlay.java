package crash;

import java.io.File;

/**
 * Hears the outcome of saving a crash log.
 */
public interface MarkerOverlay {
    void writeCrashLog(File file, int i);

    void onFailure();
}
