/*
 * Filters a lazy Maybe: each get() pulls the source's value and keeps it only when it is non-null
 * and the predicate accepts it.
 */
package reactiveops;

import reactive.Maybe;
import reactivefunctions.Predicate;

/**
 * Keeps the source's value only when the predicate accepts it.
 */
public final class MaybeFilter extends Maybe {
    private final Maybe source;
    private final Predicate predicate;

    public MaybeFilter(Maybe source, Predicate predicate, int kind) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public Object get() {
        Object value = source.get();
        // The null check runs first, so the predicate is never handed an empty value.
        return value != null && predicate.test(value) ? value : null;
    }
}
