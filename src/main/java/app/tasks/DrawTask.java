package app.tasks;

/**
 * Work run when a view is drawn for the first time (e.g. marking the end of app start).
 */
public interface DrawTask extends Runnable {
}
