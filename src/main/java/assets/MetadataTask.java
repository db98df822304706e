package assets;

import java.io.File;

/**
 * Writes a pack version's metadata. target is where the version is written.
 */
public final class MetadataTask extends ExtractionTask {
    public final File target;
    public final long version;
    public final String packName;

    public MetadataTask(int sessionId, File target, long version, String packName) {
        super(sessionId);
        this.target = target;
        this.version = version;
        this.packName = packName;
    }
}
