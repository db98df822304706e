package factory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Makes lazily initialised values from initializer functions, and rounds sizes to pixels.
 */
public final class LazyFactory {

    private LazyFactory() {
    }

    /**
     * The initializer runs once, on the first getValue(), under a lock.
     */
    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static <T> Lazy<T> create(Function0<? extends T> initializer) {
        return lazy(initializer);
    }

    public static <T> Lazy<T> lazyOf(Function0<? extends T> initializer) {
        return lazy(initializer);
    }

    public static int round(float value) {
        return Math.round(value);
    }
}
