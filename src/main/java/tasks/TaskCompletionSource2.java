/*
 * Producer side of a Task2: it owns a new task and completes it at most once, with either a result
 * or an exception, then notifies the task's dispatcher outside the lock.
 */
package tasks;

import com.bumptech.glide.manager.s_2;

public final class TaskCompletionSource2 {

    public final Task2 task = new Task2();

    // Ignored if the task is already complete.
    public final void setException(Exception e) {
        Task2 task = this.task;
        // The first completion wins; later calls return silently, unlike Task2.setException, which
        // throws.
        synchronized (task.lock) {
            if (task.complete) {
                return;
            }
            task.complete = true;
            task.exception = e;
        }
        ((s_2) task.dispatcher).X(task);
    }

    // Ignored if the task is already complete.
    public final void setResult(Object result) {
        Task2 task = this.task;
        // The result and the completion flag are written under the task's lock, so getResult sees
        // both together.
        synchronized (task.lock) {
            if (task.complete) {
                return;
            }
            task.complete = true;
            task.result = result;
        }
        ((s_2) task.dispatcher).X(task);
    }
}
