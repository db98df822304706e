// Stand-in for the Vungle SDK's DownloadPolicy (the SDK is not served by any registry).
package com.vungle.warren.downloader;

public final class DownloadPolicy {
    public final int priority;
    public final int cacheable;

    public DownloadPolicy(int priority, int cacheable) {
        this.priority = priority;
        this.cacheable = cacheable;
    }
}
