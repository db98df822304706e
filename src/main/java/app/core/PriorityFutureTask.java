/*
 * FutureTask that, in state 1, hands itself to its executor's tryStart instead of running, calling
 * handleRejected if refused; other states run the wrapped Runnable.
 */
package app.core;

import java.util.concurrent.FutureTask;

public class PriorityFutureTask extends FutureTask {
    public final PriorityExecutor executor;
    public int state;

    public PriorityFutureTask(PriorityExecutor executor, Runnable runnable) {
        super(runnable, null);
        this.executor = executor;
        // A task wrapping PriorityExecutor.NO_OP starts in state 0 and runs directly.
        this.state = (runnable == PriorityExecutor.NO_OP) ? 0 : 1;
    }

    @Override
    public final synchronized void run() {
        int i = this.state;
        if (i == 1) {
            // State 2 marks the hand-off in progress; it returns to 1 afterwards whether or not
            // tryStart accepted.
            this.state = 2;
            if (!this.executor.tryStart(this)) {
                this.executor.handleRejected(this);
            }
            this.state = 1;
            return;
        }
        super.run();
    }

    @Override
    public final synchronized boolean cancel(boolean z) {
        super.cancel(z);
        return true;
    }
}
