package jobs;

/**
 * Schedules the uploads of stored events.
 */
public interface WorkScheduler {
}
