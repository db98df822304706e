/*
 * Fires two main-thread tasks just before the view's first draw, then stops listening. The first
 * onPreDraw atomically takes the view, removes this listener, posts one task at the end of the
 * main queue and the other at its front, so the front task runs first.
 */
package app.ixtevex;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

import app.tasks.DrawTask;

public final class PreDrawDispatcher implements ViewTreeObserver.OnPreDrawListener {

    public final AtomicReference viewRef;
    public final Runnable postRunnable;
    public final Runnable frontRunnable;
    public final Handler handler;

    public PreDrawDispatcher(View view, DrawTask postRunnable, DrawTask frontRunnable) {
        this.handler = new Handler(Looper.getMainLooper());
        this.viewRef = new AtomicReference<View>(view);
        this.postRunnable = postRunnable;
        this.frontRunnable = frontRunnable;
    }

    @Override
    public final boolean onPreDraw() {
        View view = (View) this.viewRef.getAndSet(null);
        if (view == null) {
            // The frame is never cancelled; true lets every later draw proceed unchanged.
            return true;
        } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            handler.post(postRunnable);
            handler.postAtFrontOfQueue(frontRunnable);
            return true;
        }
    }
}
