package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

/** Util methods to create a main thread [android.os.Handler] instance. */
object MainHandlers {

    init {
        // Builds the main thread [HandlerHolder]; a failure leaves no holder.
        runCatching { HandlerHolder(createHandler(Looper.getMainLooper())) }.getOrNull()
    }

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Prefers an asynchronous handler, whose messages are not held behind sync barriers. Falls
     * back to a plain Handler when the async constructor is missing.
     */
    fun createHandler(looper: Looper): Handler {
        val c: Constructor<Handler>
        // From API 28 the createAsync factory is called through reflection. Older releases try the
        // hidden constructor instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val createAsyncHandlerMethod = Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
            val handler = createAsyncHandlerMethod.invoke(null, looper)
            return handler as Handler
        }
        try {
            c = Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java, Boolean::class.java
            )
        } catch (noSuchMethod: NoSuchMethodException) {
            // Could not find the asynchronous constructor. Return a plain handler instead.
            return Handler(looper)
        }
        return c.newInstance(looper, null, true)
    }
}
