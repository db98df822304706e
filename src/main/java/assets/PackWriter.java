package assets;

import java.io.File;

/**
 * Writes a pack version to its folder.
 */
public interface PackWriter {
    void write(File target, long version, String packName);
}
