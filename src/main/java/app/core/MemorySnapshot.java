/*
 * Records memory use at the moment of construction: the time in nanoseconds, the heap in use, and,
 * when a shared context exists, the system memory in use.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;

import appcontext.ContextHolder;

public final class MemorySnapshot {
    public final long startNanos = System.nanoTime();
    public final long heapUsedAtStart;
    public long systemMemoryUsed;

    public MemorySnapshot() {
        Runtime rt = Runtime.getRuntime();
        // Heap in use is total minus free; for example 64 MB total and 24 MB free gives 40 MB.
        this.heapUsedAtStart = rt.totalMemory() - rt.freeMemory();
        Context ctx = ContextHolder.context;
        // With no context, systemMemoryUsed stays 0.
        if (ctx != null) {
            ActivityManager.MemoryInfo info = MemoryInfoProvider.getMemoryInfo(ctx);
            this.systemMemoryUsed = info.totalMem - info.availMem;
        }
    }
}
