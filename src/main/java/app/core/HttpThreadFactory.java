/*
 * Creates minimum-priority threads, all in one group per factory, with names of the form
 * HttpRequestManager:<thread id>.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

public final class HttpThreadFactory implements ThreadFactory
{
    public final int priority = Thread.MIN_PRIORITY;
    public final ThreadGroup threadGroup = new ThreadGroup("HttpRequestManager");

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread =
                new Thread(threadGroup, runnable);
        // The id comes from the already constructed thread; for example, id 42 gives
        // HttpRequestManager:42.
        newThread.setName(threadGroup.getName() + ":" + newThread.getId());
        newThread.setPriority(priority);
        return newThread;
    }
}
