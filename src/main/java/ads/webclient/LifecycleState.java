package ads.webclient;

/**
 * The app's foreground state as the ads manager sees it. Changes of foreground and of resumed are
 * told to the controller.
 */
public final class LifecycleState {
    public boolean initialized;
    public boolean started;
    public boolean resumed;
    public boolean changed;
    public boolean stale;

    public void initialize(boolean foreground) {
        initialized = true;
        started = foreground;
        changed = true;
    }

    /**
     * Tells the controller that the app went to the foreground or the background.
     */
    public void dispatch(boolean foreground) {
        new AdMessage(foreground ? "SessionInfo.on_resume" : "SessionInfo.on_pause", 1).send();
    }

    public void setResumed(boolean resumed) {
        if (this.resumed != resumed) {
            this.resumed = resumed;
            changed = true;
            dispatch(resumed);
        }
    }
}
