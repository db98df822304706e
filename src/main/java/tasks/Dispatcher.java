package tasks;

/**
 * A listener registration that is told once its task completes.
 */
public interface Dispatcher {
    void dispatch(Task2 task);
}
