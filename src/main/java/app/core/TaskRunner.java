package app.core;

import com.flurry.sdk.d_2;

/**
 * A pipeline stage that groups events into frames: it opens a frame with a counter event and
 * hands events to its sink; a flush frame closes the frame (state 3).
 */
public final class TaskRunner extends d_2 {
    /** The sink of a runner built without one: the end of the pipeline. */
    public static final d_2 DEFAULT = new d_2();

    public final d_2 sink;
    /** 0 before the first frame, 1 while a frame is open, 3 once a flush closed it. */
    public int state;

    public TaskRunner() {
        this(DEFAULT);
    }

    public TaskRunner(d_2 sink) {
        this.sink = sink;
    }

    /** True (and a frame is opened) when no frame is open. */
    public boolean canRecordFrame() {
        if (state == 1) {
            return false;
        }
        state = 1;
        return true;
    }

    @Override
    public void process(Event event) {
        new DispatchTask(1, this, event).run();
    }
}
