package app.presenter;

import org.json.JSONObject;

/**
 * Presents an ad in its view; subclasses send the ad's events.
 */
public abstract class AdPresenter {
    public abstract void sendEvent(String event, JSONObject data);

    /** Starts presenting: the ad's page hears the "start" event. */
    public void start() {
        sendEvent("start", new JSONObject());
    }
}
