package app.lb;

/**
 * A source of the current time; RouteHelper gives it as nanoTime.
 */
public interface TimeSource {
}
