package app.presenter;

/**
 * Presents an ad in its view; subclasses send the ad's events.
 */
public abstract class AdPresenter {
}
