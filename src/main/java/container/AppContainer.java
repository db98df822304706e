package container;

import java.util.ArrayList;

import app.navigation.Navigator;

/**
 * Holds the home screen's controller for the fragments and listeners that reach it statically.
 * HomeActivity makes a new container in every onCreate.
 */
public final class AppContainer {
    public static AppContainer instance;
    /**
     * Work queued while no container or controller exists; HomeActivity runs and clears it when
     * it makes the container.
     */
    public static final ArrayList<Runnable> pendingTasks = new ArrayList<>();

    public final Navigator controller;

    public AppContainer(Navigator controller) {
        this.controller = controller;
    }
}
