package app.core;

/**
 * Holds the views of the home screen's in-app web panel: its container, toolbar and web view
 * (primary is the view whose context starts the panel's intents).
 */
public final class MetroHelper {
    public Object primary;
    public Object container;
    public Object toolbar;
    public Object webView;
}
