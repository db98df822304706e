package com.flurry.sdk;

import java.util.concurrent.locks.ReentrantLock;

import app.core.BaseState;
import app.core.DispatchTask;
import app.core.Event;

/**
 * A stage of the analytics pipeline. Events handed to it with k are processed in order on the
 * shared background thread, each under the stage's lock; a stage passes what it keeps to its
 * next stage. Events end at the last stage: there is no analytics backend to send them to.
 */
public class d_2 extends BaseState {
    /** Held while the stage processes an event. */
    public final ReentrantLock l = new ReentrantLock();
    /** The stage that records frames itself while set; then frame counters are not written. */
    public static volatile d_2 m;

    /** Queues the event for this stage; done runs once it is processed. */
    public final void k(Event event, Runnable done) {
        post(new DispatchTask(17, this, event));
        if (done != null) {
            post(done);
        }
    }

    /** Processes the event in the given stage (the caller holds the stage's lock). */
    public static void j(d_2 stage, Event event) {
        stage.process(event);
    }

    /** The last stage: the event ends here. Stages that pass events on override this. */
    public void process(Event event) {
    }
}
