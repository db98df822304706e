package app.task;

/**
 * Holds the object a task works on: for a product details query, the builder holding the
 * products to look up.
 */
public final class TaskHolder {
    public final Object task;

    public TaskHolder(Object task) {
        this.task = task;
    }
}
