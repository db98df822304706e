package app.navigation;

/**
 * The home screen's controller of fragments, sheets and drawers, as the app container holds it.
 */
public interface Navigator {
}
