package assets;

/**
 * Writes a downloaded chunk of a slice to disk.
 */
public final class ChunkTask extends ExtractionTask {
    public ChunkTask(int sessionId) {
        super(sessionId);
    }
}
