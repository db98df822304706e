package reactiveops;

import reactive.Maybe;

/**
 * A Maybe that never has a value.
 */
public final class EmptyMaybe extends Maybe {
    public static final EmptyMaybe INSTANCE = new EmptyMaybe();

    @Override
    public Object get() {
        return null;
    }
}
