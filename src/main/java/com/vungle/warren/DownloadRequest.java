package com.vungle.warren;

import com.vungle.warren.downloader.DownloadListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Asset downloads of one ad: its id, a priority (lower runs sooner) and the file requests.
 */
public final class DownloadRequest {
    public final String id;
    public int priority;
    public final CopyOnWriteArrayList<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public DownloadRequest(String id, int priority) {
        this.id = id;
        this.priority = priority;
    }

    /**
     * Takes the other request's files that are not here yet and the more urgent priority.
     */
    public void merge(DownloadRequest other) {
        priority = Math.min(priority, other.priority);
        for (DownloadListener listener : other.listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }
}
