package com.bumptech.glide.manager;

import ads.webclient.AdMessage;

/**
 * Small state shared by the ad code, by use: the ad manager's request queue holds one message
 * until the app is back in front (e), and a is how it is sent; a dialog that the ad code shows
 * records that it was shown (d) and the dialog itself (f).
 */
public final class s_2 {
    public final int kind;
    /** The message held for sending later; null when none is held. */
    public Object e;
    /** True once the dialog was shown. */
    public boolean d;
    /** The dialog shown. */
    public Object f;
    /** As an in-app message's campaign metadata: whether the message is a test message. */
    public boolean isTestMessage;

    public s_2(int kind) {
        this.kind = kind;
    }

    /** Sends a message that was held. */
    public void a(Object message) {
        ((AdMessage) message).send();
    }

    /** As a task's listener queue (kind 3): the listeners waiting for the task to complete. */
    public java.util.ArrayDeque<tasks.Dispatcher> queue;

    /** Queues a listener of the task. */
    public synchronized void W(tasks.Dispatcher listener) {
        if (queue == null) {
            queue = new java.util.ArrayDeque<>();
        }
        queue.add(listener);
    }

    /** Hands the completed task to each queued listener once; the queue is emptied first. */
    public void X(tasks.Task2 task) {
        java.util.ArrayList<tasks.Dispatcher> listeners;
        synchronized (this) {
            if (queue == null) {
                return;
            }
            listeners = new java.util.ArrayList<>(queue);
            queue.clear();
        }
        for (tasks.Dispatcher listener : listeners) {
            listener.dispatch(task);
        }
    }
}
