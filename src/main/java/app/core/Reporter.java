package app.core;

/**
 * Receives the session's reports.
 */
public interface Reporter {
}
