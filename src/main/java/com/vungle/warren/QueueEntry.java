package com.vungle.warren;

/**
 * A queued download request, ordered by its priority.
 */
public final class QueueEntry implements Comparable<QueueEntry> {
    public final DownloadRequest request;

    public QueueEntry(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public int compareTo(QueueEntry other) {
        return Integer.compare(request.priority, other.request.priority);
    }
}
