package synchronization;

/**
 * Work run while a store holds its lock; the result is handed back to the caller.
 */
public interface CriticalSection {
    Object execute();
}
