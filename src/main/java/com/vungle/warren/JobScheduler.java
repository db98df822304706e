/*
 * Holds jobs until their due uptime, then hands each due job to the executor as a
 * JobExecutionTask. addJob stores a copy of the job with an absolute deadline and immediately
 * calls runDueJobs. runDueJobs also runs from the main-thread handler when the earliest future
 * deadline arrives, and from connectivity ticks while network-bound jobs are blocked. The mutating
 * methods are synchronized on the scheduler. pendingJobs is a copy-on-write list, so it can be
 * iterated while entries are removed.
 */
package com.vungle.warren;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.vungle.warren.utility.ConnectivityMonitor;
import com.vungle.warren.utility.ThreadPool;

import jobexecution.JobExecutionTask;
import jobs.JobFactory;
import jobhandling.JobHandler;
import jobs.Job;
import jobs.JobCallback;
import jobs.JobRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

/**
 * This is class a simple scheduler for Job objects.
 * <p>
 * Jobs whose time has come are handed to the executor; jobs that need a network while none is
 * available stay pending until connectivity changes.
 */

public final class JobScheduler implements JobCallback {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final String tag = JobScheduler.class.getSimpleName();

    /**
     * The deadline currently posted to the main handler, or Long.MAX_VALUE when no future job was
     * found; it lets runDueJobs skip reposting an identical timeout.
     */
    public long nextRunTime = Long.MAX_VALUE;
    public final JobRunner runner;

    public final Executor executor;
    public final JobHandler jobHandler;
    public final CopyOnWriteArrayList pendingJobs;
    public final ConnectivityMonitor connectivityMonitor;
    public final QueueTickCallback tickListener = new QueueTickCallback(this);
    /**
     * Holds the scheduler through a WeakReference, so the posted callback does not keep it
     * reachable; when it fires it calls runDueJobs.
     */
    public final TaskRunnable timeoutTask;

    public JobScheduler(
            JobRunner runner,
            ThreadPool threadPool,
            JobFactory jobFactory,
            ConnectivityMonitor connectivityMonitor
    ) {
        this.runner = runner;
        executor = threadPool;
        jobHandler = jobFactory;
        pendingJobs = new CopyOnWriteArrayList();
        this.connectivityMonitor = connectivityMonitor;
        timeoutTask = new TaskRunnable(new WeakReference(this), 6);
    }

    public synchronized void addJob(Job job) {

        // The delay is read and then zeroed on the copy, so it is applied only once, here, as an
        // absolute deadline.
        job = job.copy();
        final String jobTag = job.tag;
        final long delayMillis = job.delay;
        job.delay = 0L;

        if (job.replaceExisting) {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop is
            // allowed and every pending job with the same tag is dropped.
            for (Object p : pendingJobs) {
                DelayedJob queued = (DelayedJob) p;
                if (queued.job.tag.equals(jobTag)) {
                    Log.d(tag, "replacing pending job with new " + jobTag);
                    pendingJobs.remove(queued);
                }
            }
        }

        // For example, a job added at uptime 10000 with a delay of 500 becomes due at 10500.
        pendingJobs.add(new DelayedJob(SystemClock.uptimeMillis() + delayMillis, job));
        runDueJobs();
    }

    public synchronized void removeAdJobs() {
        ArrayList list = new ArrayList();
        for (Object p : pendingJobs) {
            DelayedJob queued = (DelayedJob) p;
            // Collects the jobs carrying this one fixed tag first, then removes them all in a
            // single call.
            if (queued.job.tag.equals("x8.b")) {
                list.add(queued);
            }
        }
        pendingJobs.removeAll(list);
    }

    public synchronized void runDueJobs() {
        final long startTime = SystemClock.uptimeMillis();
        Iterator iterator = pendingJobs.iterator();
        long minStartTime = Long.MAX_VALUE;
        long blockedCount = 0L;

        while (iterator.hasNext()) {
            DelayedJob pending = (DelayedJob) iterator.next();
            // delayMillis holds the absolute due uptime. For example, at uptime 1000, jobs due at
            // 800 and 1500 give one execution now and a minStartTime of 1500.
            if (startTime >= pending.delayMillis) {
                boolean canRun = true;
                // Jobs that need a network wait while there is no connection
                if (pending.job.requiredNetworkType == 1 && connectivityMonitor.getConnectionType() == -1) {
                    // A blocked job stays in the list and does not count toward minStartTime, so
                    // only a connectivity tick retries it.
                    blockedCount++;
                    canRun = false;
                }
                if (canRun) {
                    pendingJobs.remove(pending);
                    executor.execute(new JobExecutionTask(pending.job, runner, this, jobHandler));
                }
            } else {
                minStartTime = Math.min(minStartTime, pending.delayMillis);
            }
        }

        // The timeout is reposted only when the earliest deadline has changed; postAtTime uses the
        // same uptime clock as the stored deadlines.
        if (minStartTime != Long.MAX_VALUE && minStartTime != nextRunTime) {
            mainHandler.removeCallbacks(timeoutTask);
            mainHandler.postAtTime(timeoutTask, tag, minStartTime);
        }

        // Becomes Long.MAX_VALUE when no future job remains, so the next deadline found is posted
        // afresh.
        nextRunTime = minStartTime;

        // While any job is blocked by the network, the tick listener is registered and monitoring
        // is switched on. Otherwise the listener is removed, and monitoring stays on only if other
        // listeners remain.
        if (blockedCount > 0) {
            final QueueTickCallback listener = this.tickListener;
            connectivityMonitor.listeners.add(listener);
            connectivityMonitor.setMonitoring(true);
        } else {
            final QueueTickCallback listener = this.tickListener;
            CopyOnWriteArraySet set = connectivityMonitor.listeners;
            set.remove(listener);
            connectivityMonitor.setMonitoring(!set.isEmpty());

        }
    }
}
