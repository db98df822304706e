package assets;

/**
 * One step of extracting a downloaded pack, for the session that downloaded it.
 */
public abstract class ExtractionTask {
    public final int sessionId;

    protected ExtractionTask(int sessionId) {
        this.sessionId = sessionId;
    }
}
