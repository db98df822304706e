/*
 * Shared cached pool that starts threads on demand and reuses idle ones.
 */
package app.ads2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class ExecutorPools {
	public static final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
}
