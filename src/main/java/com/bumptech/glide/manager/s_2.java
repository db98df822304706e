package com.bumptech.glide.manager;

import java.util.ArrayDeque;

import tasks.Dispatcher;
import tasks.Task2;

/**
 * A holder whose fields serve the role of its kind. Kind 3 is a task's listener queue: W queues a
 * listener and X tells each queued listener once, in order. The campaign metadata of an in-app
 * message says in isTestMessage whether it is a test message; d, e and f hold a dialog's state,
 * a pending request and the shown dialog.
 */
public final class s_2 {
    public final int kind;
    private final Object lock = new Object();
    private ArrayDeque<Object> queue;
    private boolean flushing;
    public boolean isTestMessage;
    public boolean d;
    public Object e;
    public Object f;

    public s_2(int kind) {
        this.kind = kind;
    }

    /** Queues an item. */
    public void a(Object item) {
        synchronized (lock) {
            if (queue == null) {
                queue = new ArrayDeque<>();
            }
            queue.add(item);
        }
    }

    public void W(Dispatcher listener) {
        a(listener);
    }

    /** Tells the queued listeners that the task completed; one thread flushes at a time. */
    public void X(Task2 task) {
        synchronized (lock) {
            if (queue == null || flushing) {
                return;
            }
            flushing = true;
        }
        while (true) {
            Dispatcher next;
            synchronized (lock) {
                next = (Dispatcher) queue.poll();
                if (next == null) {
                    flushing = false;
                    return;
                }
            }
            next.dispatch(task);
        }
    }
}
