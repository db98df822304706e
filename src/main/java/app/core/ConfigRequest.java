package app.core;

/**
 * A request to activate the fetched remote config; its listener hears the outcome.
 */
public final class ConfigRequest {
}
