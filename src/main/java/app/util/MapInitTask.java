package app.util;

/**
 * Carries a context and the object that started a map load (the route planner, for the network
 * loader) to the task that finishes it.
 */
public final class MapInitTask {
    public final Object context;
    public final Object owner;

    public MapInitTask(Object context, Object owner) {
        this.context = context;
        this.owner = owner;
    }
}
