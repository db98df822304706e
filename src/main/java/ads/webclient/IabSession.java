package ads.webclient;

/**
 * An Open Measurement session of an ad: its id and its type (0 display, 1 video).
 */
public final class IabSession {
    public final String sessionId;
    public final int sessionType;

    public IabSession(String sessionId, int sessionType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }
}
