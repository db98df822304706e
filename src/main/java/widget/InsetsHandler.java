package widget;

/**
 * A view's handler of window insets.
 */
public interface InsetsHandler {
}
