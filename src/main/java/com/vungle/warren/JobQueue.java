package com.vungle.warren;

import java.util.PriorityQueue;

/**
 * Download requests waiting for their turn, most urgent first.
 */
public final class JobQueue {
    public final PriorityQueue<QueueEntry> entries = new PriorityQueue<>();
}
