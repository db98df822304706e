package app.core;

/**
 * Work run each time its timer fires.
 */
public interface PeriodicTask {
    void onTimer();
}
