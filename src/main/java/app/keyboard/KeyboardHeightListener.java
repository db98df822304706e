package app.keyboard;

/**
 * Hears the soft keyboard's height in pixels (0 when hidden) and the screen orientation.
 */
public interface KeyboardHeightListener {
    void onKeyboardHeightChanged(int height, int orientation);
}
