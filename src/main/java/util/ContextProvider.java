package util;

import android.content.Context;

/**
 * Keeps one instance for the process, made from the application context the first time it is
 * asked for.
 */
public final class ContextProvider {
    public interface Factory {
        Object create(Context context);
    }

    private final Factory factory;
    private Object instance;

    public ContextProvider(Factory factory) {
        this.factory = factory;
    }

    public synchronized Object get(Context context) {
        if (instance == null) {
            instance = factory.create(context.getApplicationContext());
        }
        return instance;
    }
}
