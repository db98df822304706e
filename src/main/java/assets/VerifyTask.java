package assets;

/**
 * Checks an extracted slice against its hash.
 */
public final class VerifyTask extends ExtractionTask {
    public VerifyTask(int sessionId) {
        super(sessionId);
    }
}
