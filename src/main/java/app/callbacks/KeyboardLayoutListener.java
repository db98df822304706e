/*
 * Global-layout listener with two roles chosen by type: type 0 forwards to a static call on its
 * source, and any other type estimates the soft keyboard's height from the display size and the
 * root view's visible frame, then reports it with the orientation to the provider's listener.
 */
package app.callbacks;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.inmobi.media.w9_2;

import app.keyboard.KeyboardHeightListener;
import app.keyboard.KeyboardHeightProvider;

import util.log.AppLog;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int type;

    public final Object source;

    public KeyboardLayoutListener(Object source, int type) {
        this.type = type;
        this.source =  source;
    }

    @Override
    public final void onGlobalLayout() {
        switch (type) {
            case 0:{
                w9_2.c((w9_2) source);
                break;
            }
            default:{
                KeyboardHeightProvider keyboardHeightProvider = (KeyboardHeightProvider) source;
                // Nothing is measured until the provider has a root view.
                if (keyboardHeightProvider.rootView != null) {
                    Point size = new Point();
                    Activity activity = keyboardHeightProvider.activity;
                    // Gives the display height in pixels, compared below with the bottom edge of
                    // the visible frame.
                    activity.getWindowManager().getDefaultDisplay().getSize(size);
                    Rect rect = new Rect();
                    keyboardHeightProvider.rootView.getWindowVisibleDisplayFrame(rect);
                    int orientation = activity.getResources().getConfiguration().orientation;
                    // Height hidden by the keyboard, measured from the bottom of the visible frame
                    int keyboardHeight = size.y - rect.bottom;
                    // For a 2000-pixel display and a frame bottom of 1200 the height is 800; a
                    // frame bottom below the display height's end gives a negative value.
                    AppLog.debug("KeyboardHeightProvider", "keyboardHeight[" + keyboardHeight + "] screenSize[" + size.y + "] rectTop[" + rect.top + "] rectBottom[" + rect.bottom + "]");
                    // A negative height with a frame starting below the top records rect.top as
                    // the offset; it is set only while still 0, so later layouts keep the first
                    // value.
                    if (keyboardHeight < 0 && rect.top > 0 && keyboardHeightProvider.topOffset == 0) {
                        keyboardHeightProvider.topOffset = rect.top;
                    }
                    if (keyboardHeight == 0) {
                        KeyboardHeightListener keyboardHeightListener = keyboardHeightProvider.listener;
                        if (keyboardHeightListener != null) {
                            keyboardHeightListener.onKeyboardHeightChanged(0, orientation);
                            break;
                        }
                    } else if (orientation == 1) {
                        // Only in orientation 1, portrait, is the stored offset added: a height of
                        // 800 with an offset of 60 reports 860.
                        int keyboardHeight2 = keyboardHeight + keyboardHeightProvider.topOffset;
                        KeyboardHeightListener keyboardHeightListener2 = keyboardHeightProvider.listener;
                        if (keyboardHeightListener2 != null) {
                            keyboardHeightListener2.onKeyboardHeightChanged(keyboardHeight2, orientation);
                            break;
                        }
                    } else {
                        KeyboardHeightListener keyboardHeightListener3 = keyboardHeightProvider.listener;
                        if (keyboardHeightListener3 != null) {
                            keyboardHeightListener3.onKeyboardHeightChanged(keyboardHeight, orientation);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }
}
