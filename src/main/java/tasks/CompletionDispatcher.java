/*
 * Forwards a Task2 to one listener through an executor, with the kind fixed by the constructor: 0
 * for a completion listener, 1 for a failure listener and 2 for an i_2 listener. dispatch filters
 * on the task outcome and checks under the lock that a listener is present. It then hands a j_2
 * runnable carrying this dispatcher and the task to the executor, so the lock is not held while
 * the executor runs.
 */
package tasks;

import android.support.v4.media.j_2;
import android.support.v4.media.session.i_2;

import java.util.concurrent.Executor;

import l1.p_2;

public final class CompletionDispatcher implements Dispatcher {

    /**
     * Stored as Object so one field serves all three listener types; kind tells which cast is
     * valid.
     */
    public final Object listener;
    public final Executor executor;
    public final Object lock;
    public final int kind;

    public CompletionDispatcher(p_2 executor, OnCompleteListener2 listener) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public CompletionDispatcher(Executor executor, OnFailureListener2 listener) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public CompletionDispatcher(Executor executor, i_2 listener) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public final void dispatch(Task2 task) {
        switch (kind) {
            case 0:
                // Only the presence check is locked; execute is called after the lock is released.
                synchronized (lock) {
                    if (((OnCompleteListener2) listener) == null) {
                        return;
                    }
                }
                executor.execute(new j_2(16, this, task));
                return;
            case 1:
                // Failure listeners fire only when the task is not successful, that is, incomplete
                // or finished with an exception.
                if (task.isSuccessful()) {
                    return;
                }
                synchronized (lock) {
                    if (((OnFailureListener2) listener) == null) {
                        return;
                    }
                }
                executor.execute(new j_2(17, this, task));
                return;
            default:
                // Kind 2 is the mirror of kind 1 and fires only for successful tasks.
                if (!task.isSuccessful()) {
                    return;
                }
                synchronized (lock) {
                    if (listener == null) {
                        return;
                    }
                }
                executor.execute(new j_2(18, this, task));
                return;
        }
    }
}
