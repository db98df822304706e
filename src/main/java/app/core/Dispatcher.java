package app.core;

/**
 * Hands the app's analytics events to the pipeline.
 */
public final class Dispatcher {
    private static Dispatcher instance;

    public final ValueChain pipeline = new PipelineFactory().pipeline;

    public static synchronized Dispatcher getInstance() {
        if (instance == null) {
            instance = new Dispatcher();
        }
        return instance;
    }

    /** Queues the event; it is processed later on the pipeline's thread. */
    public void post(Event event) {
        pipeline.k(event, null);
    }

    /** Sends a frame at once, on the calling thread. */
    public void send(Event event) {
        dispatch(event);
    }

    /** Processes the event at once on the calling thread. */
    public void dispatch(Event event) {
        pipeline.l.lock();
        try {
            com.flurry.sdk.d_2.j(pipeline, event);
        } finally {
            pipeline.l.unlock();
        }
    }
}
