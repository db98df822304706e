package app.shortcuts;

/**
 * Marks the screens that RemoteMapManager keeps as listeners while they are visible.
 */
public interface EventListener {
}
