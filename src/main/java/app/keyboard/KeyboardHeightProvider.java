package app.keyboard;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import app.callbacks.KeyboardLayoutListener;

/**
 * An invisible full-height popup over the activity: it resizes with the soft keyboard, and its
 * layout passes (KeyboardLayoutListener) report the keyboard height to the listener.
 */
public final class KeyboardHeightProvider extends PopupWindow {
    public final Activity activity;
    public final View rootView;
    public final View anchorView;
    public KeyboardHeightListener listener;
    /** Top of the visible frame when the keyboard is hidden (e.g. a status bar overlap). */
    public int topOffset;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        this.rootView = new FrameLayout(activity);
        setContentView(rootView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.anchorView = activity.findViewById(android.R.id.content);
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, 1));
    }
}
