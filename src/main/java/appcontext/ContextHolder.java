package appcontext;

import android.content.Context;

/**
 * The application context for the analytics classes that have no context of their own. Null
 * until it is set.
 */
public final class ContextHolder {
    public static Context context;

    private ContextHolder() {
    }
}
