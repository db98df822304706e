/*
 * Creates an HttpRequest for a given priority value.
 */
package app.core;

public interface TaskFactory {
    HttpRequest createTask(int priority);
}
