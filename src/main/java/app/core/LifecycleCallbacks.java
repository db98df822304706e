/*
 * Runs the session tasks queued on the shared ObjectHolder when an activity resumes. The queue is
 * the holder's delegate, cast to a list. Each resume drains whatever has been queued since the
 * last drain, so each queued task runs once. The other lifecycle callbacks do nothing.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered by ObjectHolder.registerLifecycle: when the first activity resumes, the session tasks
 * queued on the shared holder run once.
 */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final ObjectHolder holder;
    private final int kind;

    public LifecycleCallbacks(ObjectHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The queue is read from ObjectHolder.getInstance(), not from the holder field.
        List<Object> queue = (List<Object>) ObjectHolder.getInstance().delegate;
        List<Object> tasks;
        // The copy and the clear happen under the list's own lock, so nothing queued meanwhile is
        // lost. The tasks then run outside the lock, and tasks they add wait for the next resume.
        synchronized (queue) {
            tasks = new ArrayList<>(queue);
            queue.clear();
        }
        // Each element must be a Runnable. An exception from one task ends the loop, and the tasks
        // after it, already removed from the queue, do not run.
        for (Object task : tasks) {
            ((Runnable) task).run();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
