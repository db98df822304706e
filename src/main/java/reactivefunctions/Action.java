package reactivefunctions;

/**
 * An action run when a reactive stream completes.
 */
public interface Action {
    void run();
}
