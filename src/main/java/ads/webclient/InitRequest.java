package ads.webclient;

/**
 * The app's ad options: its app id, the options sent to the controller, and whether the
 * controller heartbeat is watched.
 */
public final class InitRequest {
    public String appId;
    public final AdJsonObject options = new AdJsonObject();
    public boolean heartbeatEnabled;
}
