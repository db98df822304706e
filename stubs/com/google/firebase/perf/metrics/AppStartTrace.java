// Stand-in for Firebase Performance's app start trace (not served): the app's code reads whether
// the first activity's creation time has been taken and marks a start from the background.
package com.google.firebase.perf.metrics;

public class AppStartTrace {
    /** Elapsed-realtime milliseconds of the first activity's creation, null until then. */
    public Long onCreateTime;
    public boolean isStartedFromBackground;
}
