/*
 * Maps a lazy Maybe's value through the function on each get(), passing an empty source straight
 * through.
 */
package reactiveops;

import reactive.Maybe;
import reactivefunctions.MapFunction;

/**
 * The source's value passed through the function; empty stays empty.
 */
public final class MaybeMap extends Maybe {
    private final Maybe source;
    private final MapFunction function;

    public MaybeMap(Maybe source, MapFunction function, int kind) {
        this.source = source;
        this.function = function;
    }

    @Override
    public Object get() {
        Object value = source.get();
        // A null result from the function is itself read as empty by any operator further down the
        // chain.
        return value == null ? null : function.apply(value);
    }
}
