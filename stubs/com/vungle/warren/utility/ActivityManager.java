// Stand-in for the Vungle SDK's activity counter (the SDK is not served by any registry).
package com.vungle.warren.utility;

import java.util.concurrent.CopyOnWriteArraySet;

public class ActivityManager {
    public int started;
    public int resumed;
    public boolean paused = true;
    public boolean stopped = true;
    public final CopyOnWriteArraySet<LifeCycleCallback> callbacks = new CopyOnWriteArraySet<>();
}
