package assets;

/**
 * Failure to get or run an extraction task; sessionId is -1 when no session is concerned.
 */
public final class ExtractionException extends Exception {
    public final int sessionId;

    public ExtractionException(String message, int sessionId) {
        super(message);
        this.sessionId = sessionId;
    }
}
