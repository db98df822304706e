package jobhandling;

/**
 * Marker for the source of the jobs that the scheduler runs.
 */
public interface JobHandler {
}
