package assets;

/**
 * Marks a pack's extraction as done.
 */
public final class CompleteTask extends ExtractionTask {
    public CompleteTask(int sessionId) {
        super(sessionId);
    }
}
