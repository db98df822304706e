package assetpacks;

import android.content.Context;

/**
 * Gives the asset pack code the application context.
 */
public final class ContextModule {
    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
