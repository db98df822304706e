package app.lb;

/**
 * The way ServiceUtil carries out its work, picked at run time.
 */
public interface Strategy {
}
