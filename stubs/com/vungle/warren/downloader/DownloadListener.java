// Stand-in for the Vungle SDK's download request (the SDK is not served by any registry): a URL
// and its current policy.
package com.vungle.warren.downloader;

import java.util.concurrent.atomic.AtomicReference;

public class DownloadListener {
    public final String url;
    public final AtomicReference<DownloadPolicy> policy = new AtomicReference<>();

    public DownloadListener(String url, DownloadPolicy policy) {
        this.url = url;
        this.policy.set(policy);
    }
}
