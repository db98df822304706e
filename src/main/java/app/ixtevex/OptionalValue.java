/*
 * Holds a value that is either present or absent, with null meaning absent. The value constructor
 * rejects null, and get throws NoSuchElementException when nothing is held.
 */
package app.ixtevex;

import java.util.NoSuchElementException;

public final class OptionalValue<T> {
    public final T value;

    public OptionalValue(T value) {
        if (value == null) {
            throw new NullPointerException("value for optional is empty.");
        }
        this.value = value;
    }

    public OptionalValue() {
        this.value = null;
    }

    public final T get() {
        T value = this.value;
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public final boolean isPresent() {
        return this.value != null;
    }
}
