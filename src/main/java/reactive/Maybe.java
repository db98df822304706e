/*
 * Builds lazy value chains in which each operator wraps its source in a new Maybe. That wrapper
 * pulls the source only when its own get() is called, so nothing runs until the outermost get().
 * Null means empty, and a RuntimeException from a source passes up through the wrappers unless
 * doOnError or onErrorResumeNext handles it.
 */
package reactive;

import reactivefunctions.Consumer;

/**
 * A value that may be missing, worked out when get() is called: get() returns the value, null when
 * there is none, and throws when working it out fails.
 */
public abstract class Maybe {

    public abstract Object get();

    public static Maybe just(Object value) {
        return new Maybe() {
            @Override
            public Object get() {
                return value;
            }
        };
    }

    public final Maybe switchIfEmpty(Maybe other) {
        Maybe source = this;
        return new Maybe() {
            @Override
            public Object get() {
                Object value = source.get();
                // A null from the source falls through to other.get(); errors from either are not
                // caught here.
                return value != null ? value : other.get();
            }
        };
    }

    public final Maybe doOnSuccess(Consumer consumer) {
        Maybe source = this;
        return new Maybe() {
            @Override
            public Object get() {
                Object value = source.get();
                if (value != null) {
                    consumer.accept(value);
                }
                return value;
            }
        };
    }

    public final Maybe doOnError(Consumer consumer) {
        Maybe source = this;
        return new Maybe() {
            @Override
            public Object get() {
                try {
                    return source.get();
                } catch (RuntimeException e) {
                    consumer.accept(e);
                    // The same exception is rethrown after the consumer sees it, so the caller
                    // still gets the error.
                    throw e;
                }
            }
        };
    }

    public final Maybe onErrorResumeNext(Maybe fallback) {
        Maybe source = this;
        return new Maybe() {
            @Override
            public Object get() {
                try {
                    return source.get();
                } catch (RuntimeException e) {
                    // Only a thrown RuntimeException switches to the fallback; an empty (null)
                    // result is returned as is.
                    return fallback.get();
                }
            }
        };
    }
}
