// Stand-in for the Vungle SDK's Downloader (the SDK is not served by any registry).
package com.vungle.warren.downloader;

public interface Downloader {
    void enqueue(DownloadListener request);
}
