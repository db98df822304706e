package assets;

import java.io.File;

/**
 * Applies a downloaded patch to a pack version. target is where the version is written.
 */
public final class PatchTask extends ExtractionTask {
    public final File target;
    public final long version;
    public final String packName;

    public PatchTask(int sessionId, File target, long version, String packName) {
        super(sessionId);
        this.target = target;
        this.version = version;
        this.packName = packName;
    }
}
