package app.transit;

/**
 * The messaging client's service connection, handed to the topic sync task.
 */
public final class ButtonAction {
}
