/*
 * Receives a NetworkTask together with a result object for that request.
 */
package app.core;

public interface EventHandler {
    void handle(NetworkTask task, Object result);
}
