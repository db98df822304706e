package app.melvovio.pan;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single-threaded dispatcher that runs submitted work serially on a background thread.
 */
public final class SingleThreadRunner
{
    /**
     * One worker means tasks never overlap. If a task throws, the worker ends and the executor
     * starts a new one for later tasks.
     */
    public final ExecutorService executor; /* underlying single thread for task execution       */

    /**
     * Creates the runner with a fresh single-thread executor.
     */
    public SingleThreadRunner()
    {
        executor         = Executors.newSingleThreadExecutor(); /* serial thread so tasks don't interleave          */
        new Handler(Looper.getMainLooper());                     /* main-thread handler is created but not kept      */
    }

    /**
     * Submits a runnable to the background thread for serial execution.
     * Tasks are run in the order they are submitted.
     *
     * @param r the runnable to execute on the background thread
     */
    public void execute(Runnable r)
    {
        // This returns immediately; exceptions thrown by r are not reported back to the caller.
        executor.execute(r); /* enqueue the runnable on the single background thread           */
    }

}
