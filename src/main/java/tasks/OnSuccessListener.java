package tasks;

/**
 * A listener that a task calls with its result once it has succeeded.
 */
public interface OnSuccessListener {
}
