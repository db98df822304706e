// Stand-in for the Vungle SDK's PendingRunnable (the SDK is not served by any registry).
package com.vungle.warren;

public interface PendingRunnable extends Runnable {
}
