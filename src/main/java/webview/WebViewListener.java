package webview;

import android.view.MotionEvent;

/**
 * Receives the touches on an ad's web view.
 */
public interface WebViewListener {
    void dispatchTouch(MotionEvent motionEvent);
}
