/*
 * Runs an action once on the main thread after the view first draws. The first onDraw atomically
 * takes the view and clears the reference. It then registers a DrawListenerDetacher to remove this
 * listener on the next layout and posts the action to the front of the main queue.
 */
package app.ixtevex;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

import app.tasks.DrawTask;

public final class OneShotDrawListener implements ViewTreeObserver.OnDrawListener {

    public final AtomicReference viewRef;
    public final Runnable action;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public OneShotDrawListener(View view, DrawTask action) {
        this.viewRef = new AtomicReference<View>(view);
        this.action = action;
    }

    @Override
    public final void onDraw() {
        // Runs only on the first draw; later draws find the reference cleared
        View view = (View) this.viewRef.getAndSet(null);
        if (view == null) {
            return;
        }
        ViewTreeObserver treeObserver = view.getViewTreeObserver();
        treeObserver.addOnGlobalLayoutListener(new DrawListenerDetacher(this, view));
        handler.postAtFrontOfQueue(action);
    }

}
