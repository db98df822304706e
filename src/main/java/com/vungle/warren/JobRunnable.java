/*
 * Runs one of two actions for a download request against an AdManager, chosen by the type code.
 * Type 0 folds a newly submitted request into the manager's state. If a request with the same id
 * is already active, the new one is merged into it and its listeners are re-enqueued when the
 * priority number drops. Otherwise it is merged with any queued request of that id, then run at
 * once or put back in the queue. Any other type reports error code 39 for the request.
 */
package com.vungle.warren;

import com.vungle.warren.downloader.DownloadListener;
import com.vungle.warren.downloader.DownloadPolicy;
import com.vungle.warren.downloader.Downloader;

import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public final class JobRunnable implements Runnable {
    public final int type;
    public final AdManager adManager;
    public final DownloadRequest request;

    public JobRunnable(AdManager adManager, DownloadRequest downloadRequest, int i) {
        this.type = i;
        this.adManager = adManager;
        this.request = downloadRequest;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                AdManager adManager = this.adManager;
                DownloadRequest downloadRequest = this.request;
                // Only requests still in the pending set are handled, and each one is removed from
                // that set at the end whichever branch ran.
                if (adManager.pendingRequests.contains(downloadRequest)) {
                    DownloadRequest downloadRequest2 = adManager.activeRequests.get(downloadRequest.id);
                    if (downloadRequest2 == null) {
                        JobQueue jobQueue = adManager.queue;
                        PriorityQueue priorityQueue = jobQueue.entries;
                        Iterator it = priorityQueue.iterator();
                        QueueEntry queueEntry;
                        // Searches the queue linearly for an entry with the same id; queueEntry
                        // ends as null when nothing matches.
                        do {
                            if (!it.hasNext()) {
                                queueEntry = null;
                                break;
                            }
                            queueEntry = (QueueEntry) it.next();
                        } while (!queueEntry.request.id.equals(downloadRequest.id));
                        // The entry leaves the priority queue before it is merged and offered
                        // again, because a PriorityQueue orders an element only when it is
                        // inserted.
                        priorityQueue.remove(queueEntry);
                        if (queueEntry != null) {
                            // Merge the new request into the one already queued
                            DownloadRequest queuedRequest = queueEntry.request;
                            queuedRequest.merge(downloadRequest);
                            downloadRequest = queuedRequest;
                        }
                        // A priority of zero or below skips the queue; for example, a merged
                        // priority of 0 goes straight to executeRequest.
                        if (downloadRequest.priority <= 0) {
                            adManager.executeRequest(downloadRequest);
                        } else {
                            QueueEntry entry = queueEntry == null ? new QueueEntry(downloadRequest) : queueEntry;
                            jobQueue.entries.offer(entry);
                            adManager.processQueue(null);
                        }
                    } else {
                        int i = downloadRequest2.priority;
                        downloadRequest2.merge(downloadRequest);
                        // Listeners are re-enqueued only when the merge lowered the priority
                        // number, for example from 3 to 1; an equal or higher value leaves the
                        // downloads as they are.
                        if (downloadRequest2.priority < i) {
                            for (DownloadListener downloadListener : downloadRequest2.listeners) {
                                int i3 = downloadRequest2.priority;
                                String str = downloadListener.url;
                                // Clamps the priority to no lower than Integer.MIN_VALUE + 2, so
                                // Integer.MIN_VALUE becomes -2147483646.
                                int intValue = Math.max(-2147483646, i3);
                                // The second policy argument is 0 when caching is off; otherwise
                                // it is 1, or 0 if the URL ends with "template".
                                int z3 = !adManager.cachingEnabled ? 0 : !str.endsWith("template") ? 1 : 0;
                                DownloadPolicy downloadPolicy = new DownloadPolicy(intValue, z3);
                                downloadListener.policy.set(downloadPolicy);
                                ((Downloader) adManager.downloader).enqueue(downloadListener);
                            }
                        }
                    }
                    adManager.pendingRequests.remove(downloadRequest);
                }
                return;
            }
            default:
                AdManager.reportError(this.request, 39);
                return;
        }
    }
}
