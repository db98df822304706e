/*
 * Sets an EventQueue's lastRunTime: mode 0 stores what d_2.i returns for "initial_run_time" with
 * default Long.MIN_VALUE, and any other mode stores Long.MIN_VALUE directly.
 */
package app.core;

import ads.webclient.EventQueue;

public final class RunTimeTask extends SafeRunnable {
    public final int mode;
    public final EventQueue target;

    public RunTimeTask(EventQueue queue, int i) {
        this.mode = i;
        this.target = queue;
    }

    @Override
    public final void execute() {
        switch (this.mode) {
            case 0:
                long runTime = com.bumptech.glide.d_2.i("initial_run_time", Long.MIN_VALUE);
                target.lastRunTime = runTime;
                return;
            default:
                target.lastRunTime = Long.MIN_VALUE;
                return;
        }
    }
}
