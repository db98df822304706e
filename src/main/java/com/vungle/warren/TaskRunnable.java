/*
 * Runs one of several unrelated actions chosen by an integer type code, casting the stored target
 * to the class that code expects. Codes 0 to 5 cover draining an AdManager queue with errors,
 * deleting a zip archive, forwarding a success callback, finishing or failing ad playback,
 * reporting an init error and starting an ad refresh load. Any other code treats the target as a
 * WeakReference to a JobScheduler.
 */
package com.vungle.warren;

import android.util.Log;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;
import com.vungle.warren.utility.FileUtils;

import archive.UnzipTask;
import tasks.Task2;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.PriorityQueue;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public TaskRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                AdManager adManager = (AdManager) this.target;
                // Clears the manager's pending-task reference, then empties the whole queue before
                // reporting, so each entry queued at that moment gets error code 25.
                adManager.pendingTask = null;
                JobQueue jobQueue = adManager.queue;
                ArrayList arrayList = new ArrayList();
                while (true) {
                    PriorityQueue priorityQueue = jobQueue.entries;
                    if (priorityQueue.isEmpty()) {
                        break;
                    }
                    QueueEntry queueEntry = (QueueEntry) priorityQueue.poll();
                    if (queueEntry != null) {
                        arrayList.add(queueEntry);
                    }
                }
                for (QueueEntry queueEntry2 : (ArrayList<QueueEntry>) arrayList) {
                    AdManager.reportError(queueEntry2.request, 25);
                }
                return;
            }
            case 1:
                // A failed delete is logged and not rethrown, so the runnable still ends normally.
                try {
                    FileUtils.delete(((UnzipTask) this.target).zipFile);
                } catch (IOException e) {
                    Log.e("com.vungle.warren.k", "Error on deleting zip assets archive", e);
                }
                return;
            case 2:
                ((MainThreadCallback) this.target).callback.onSuccess();
                return;
            case 3: {
                Task2 task2 = (Task2) this.target;
                // A complete task reports play error code 1 through the PlayAdInfo held in its
                // exception field; otherwise the ad is rendered from the task's other fields.
                if (task2.complete) {
                    PlayAdInfo playAdInfo = (PlayAdInfo) task2.exception;
                    Vungle.onPlayError(playAdInfo.playCallback, playAdInfo.adRequest, new VungleException(1));
                    return;
                }
                Vungle.renderAd((AdPayload) task2.lock, ((PlayAdInfo) task2.exception).adRequest, (Advertisement) task2.result, (Placement) task2.dispatcher);
                return;
            }
            case 4:
                Vungle.onInitError((ResultCallback) this.target, new VungleException(39));
                return;
            case 5: {
                AdRefreshTask adRefreshTask = (AdRefreshTask) this.target;
                Log.d("c2", "Refresh Timeout Reached");
                // loadRequested is set before the load call is made, with the task's load listener
                // wrapped in an ImageLoadListener.
                adRefreshTask.loadRequested = true;
                Log.d("c2", "Loading Ad");
                AdLoadCallbacks.ImageLoadListener listener = new AdLoadCallbacks.ImageLoadListener(adRefreshTask.loadListener);
                com.bumptech.glide.c_2.g(adRefreshTask.placementId, null, adRefreshTask.adConfig, listener);
                return;
            }
            default: {
                // JobScheduler posts type 6 here; if the scheduler has already been collected, the
                // tick does nothing.
                JobScheduler jobScheduler = (JobScheduler) ((WeakReference) this.target).get();
                if (jobScheduler != null) {
                    jobScheduler.runDueJobs();
                }
                return;
            }
        }
    }
}
