package app.callback;

/**
 * The remote config values as they stood when a consumer was told of them.
 */
public interface ConfigSnapshot {
}
