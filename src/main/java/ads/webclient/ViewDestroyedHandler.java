package ads.webclient;

/**
 * Runs its action once the ad view it watches has been destroyed.
 */
public final class ViewDestroyedHandler {
    public final Runnable action;

    public ViewDestroyedHandler(Runnable action) {
        this.action = action;
    }

    public void handle() {
        action.run();
    }
}
