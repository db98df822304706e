package assets;

/**
 * Runs one kind of extraction task.
 */
public interface TaskHandler<T extends ExtractionTask> {
    void handle(T task) throws Exception;
}
