package app.debug;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/**
 * Makes the main-thread handler that the About drawer's lock changes are posted to.
 */
public final class HandlerInitializer implements Function0<Handler> {
    public static final HandlerInitializer INSTANCE = new HandlerInitializer();

    private HandlerInitializer() {
    }

    @Override
    public Handler invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
