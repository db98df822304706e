package ads.webclient;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.lb.ServiceUtil;
import com.bumptech.glide.manager.s_2;

import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Tracks the Android {@link Application} activity lifecycle and forwards it to the {@link AdManager}.
 *
 * <p>This component integrates with the {@link Application} activity lifecycle callbacks to:
 *
 * <ul>
 *   <li>Detect when the app transitions to foreground/background
 *   <li>Initialize the lifecycle state when an activity is created
 *   <li>Update the currently active activity context
 * </ul>
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Reference to the ad manager for lifecycle state coordination and activity context management.
     */
    public final AdManager host;

    /**
     * Hash codes of the activities that were resumed and not yet stopped.
     */
    public final java.util.HashSet startedActivityIds;

    /**
     * Creates a new activity lifecycle tracker.
     *
     * @param host the ad manager to receive lifecycle state updates
     */
    public ActivityLifecycleTracker(AdManager host) {
        this.host = host;
        this.startedActivityIds = new HashSet<Integer>();
    }

    /**
     * Only the first start after a stop sets started and changed; later starts leave both as they
     * are.
     */
    @Override
    public final void onActivityStarted(Activity paramActivity) {
        LifecycleState lifeCycleState = host.lifecycleState;
        boolean startedBefore = lifeCycleState.started;
        boolean isFirstResume = !startedBefore;
        if (isFirstResume) {
            lifeCycleState.started = true;
            lifeCycleState.changed = true;
        }
    }

    @Override
    public final void onActivityStopped(Activity paramActivity) {
        // Activities are tracked by hashCode; removing an id that was never added changes nothing.
        int activityId = paramActivity.hashCode();
        this.startedActivityIds.remove(activityId);
        // Background is reported only when no tracked activity remains and started is still true,
        // so dispatch(false) fires once per foreground period.
        if (this.startedActivityIds.isEmpty()) {
            LifecycleState lifecycleState = this.host.lifecycleState;
            if (lifecycleState.started) {
                lifecycleState.started = false;
                lifecycleState.changed = true;
                lifecycleState.dispatch(false);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        LifecycleState lifecycleState = host.lifecycleState;
        boolean notInitialized = !lifecycleState.initialized;
        // Only the first created activity initializes the state; later creations just update
        // appContext.
        if (notInitialized) {
            lifecycleState.initialize(true);
        }
        ServiceUtil.appContext = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onActivityPaused(Activity activity) {
        // ready is cleared before the state is marked not resumed.
        ServiceUtil.ready = false;
        host.lifecycleState.setResumed(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onActivityResumed(Activity activity) {
        // A set, so resuming the same activity twice keeps one id and one stop removes it.
        startedActivityIds.add(activity.hashCode());
        ServiceUtil.ready = true;
        ServiceUtil.appContext = activity;
        AdManager manager = host;
        EventQueue eventQueue = manager.getServices().eventQueue;
        Context appContext = ServiceUtil.appContext;
        // appContext was just set to this activity, so this checks it: if the state is still
        // resumed and this BaseActivity is not ready, all resume handling below is skipped.
        boolean activityNotReady = appContext != null && manager.lifecycleState.resumed && appContext instanceof BaseActivity && !((BaseActivity) appContext).ready;
        if (activityNotReady) {
            return;
        } else {
            ServiceUtil.appContext = activity;
            AdMessage adMessage = host.pendingMessage;
            // The pending message is cleared whether or not it was sent, so it is never sent
            // twice.
            if (adMessage != null) {
                String actionType = adMessage.json.getString("m_origin");
                if (!Objects.equals(actionType, "")) {
                    AdMessage deferredMessage = host.pendingMessage;
                    deferredMessage.resolve(deferredMessage.json).send();
                }
                host.pendingMessage = null;
            }
            host.inForeground = false;
            LifecycleState lifeCycleState = manager.lifecycleState;
            lifeCycleState.stale = false;
            // When pendingInit is set, initialization that did not happen at creation happens
            // here.
            if (manager.pendingInit && !lifeCycleState.initialized) {
                lifeCycleState.initialize(true);
            }
            lifeCycleState.setResumed(true);
            // The single held request is handed to the queue and cleared so it is handed over
            // once.
            s_2 reqQueue = (s_2) manager.requestQueue;
            AdMessage pending = (AdMessage) reqQueue.e;
            if (pending != null) {
                reqQueue.a(pending);
                reqQueue.e = null;
            }
            if (eventQueue != null) {
                ExecutorService executor = eventQueue.executor;
                // The event queue is still running, nothing to restart
                if (executor != null && !executor.isShutdown() && !eventQueue.executor.isTerminated()) {
                    return;
                }
            }
            // Reached when there is no event queue, or its executor is absent, shut down or
            // terminated.
            AdShutdown.start(activity, ServiceUtil.getInstance().config);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }
}
