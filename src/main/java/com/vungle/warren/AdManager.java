/*
 * Turns download requests into downloader jobs. processQueue takes either the given request or the
 * queued entry with the lowest priority number. executeRequest then records that request by id,
 * gives each of its file listeners a download policy, and enqueues each listener with the
 * downloader.
 */
package com.vungle.warren;

import android.util.Log;

import com.vungle.warren.downloader.DownloadListener;
import com.vungle.warren.downloader.DownloadPolicy;
import com.vungle.warren.downloader.Downloader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Asset loader: requests wait in the queue until they are executed, which hands their files to
 * the downloader.
 */
public final class AdManager {
    public final Map<String, DownloadRequest> activeRequests = new HashMap<>();
    public final Set<DownloadRequest> pendingRequests = new HashSet<>();
    public final JobQueue queue = new JobQueue();
    public final Object downloader;
    public boolean cachingEnabled;
    public Runnable pendingTask;

    public AdManager(Downloader downloader) {
        this.downloader = downloader;
    }

    public static void reportError(DownloadRequest request, int code) {
        Log.e("AdManager", "Download of " + (request == null ? null : request.id) + " failed with error " + code);
    }

    public void executeRequest(DownloadRequest request) {
        // A later request with the same id replaces the earlier one in activeRequests.
        activeRequests.put(request.id, request);
        for (DownloadListener listener : request.listeners) {
            // A listener whose URL ends in "template" always gets 0. Any other listener gets 1
            // only while cachingEnabled is set.
            int cacheable = cachingEnabled && !listener.url.endsWith("template") ? 1 : 0;
            // Priorities below -2147483646 are raised to that floor. For example, -2147483648 is
            // passed on as -2147483646.
            listener.policy.set(new DownloadPolicy(Math.max(-2147483646, request.priority), cacheable));
            ((Downloader) downloader).enqueue(listener);
        }
    }

    /**
     * Executes the most urgent queued request, or the given one when there is one.
     */
    public void processQueue(DownloadRequest request) {
        // With no request given, poll removes the queue's head. An empty queue yields null, and
        // nothing runs.
        if (request == null) {
            QueueEntry entry = queue.entries.poll();
            request = entry == null ? null : entry.request;
        }
        if (request != null) {
            executeRequest(request);
        }
    }
}
