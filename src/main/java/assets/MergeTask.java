package assets;

/**
 * Joins the extracted slices of a pack.
 */
public final class MergeTask extends ExtractionTask {
    public MergeTask(int sessionId) {
        super(sessionId);
    }
}
