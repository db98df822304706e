package android.support.v4.media;

/**
 * Starts a presenter on the thread it is posted to.
 */
public final class PresenterTask {
    public final Object presenter;

    public PresenterTask(Object presenter) {
        this.presenter = presenter;
    }
}
