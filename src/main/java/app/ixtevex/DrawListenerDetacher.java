/*
 * Detaches a one-shot draw listener from the view's tree observer on the next global layout pass,
 * not from inside the draw callback itself.
 */
package app.ixtevex;

import android.view.View;
import android.view.ViewTreeObserver;

public final class DrawListenerDetacher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final OneShotDrawListener drawListener;
    public final View view;

    public DrawListenerDetacher(OneShotDrawListener drawListener, View view) {
        this.drawListener = drawListener;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        OneShotDrawListener oneShotDrawListener = this.drawListener;
        // Throws NullPointerException here if the listener is null, before the observer is
        // touched.
        oneShotDrawListener.getClass();
        this.view.getViewTreeObserver().removeOnDrawListener(oneShotDrawListener);
    }

}
