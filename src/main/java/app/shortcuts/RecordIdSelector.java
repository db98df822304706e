/*
 * Keys a list item by its ShortcutEntry createdTime; an item of any other type throws
 * ClassCastException.
 */
package app.shortcuts;

import java.util.function.ToLongFunction;

public final class RecordIdSelector implements ToLongFunction {
    @Override
    public final long applyAsLong(Object item) {
        ShortcutEntry entry = (ShortcutEntry) item;
        return entry.createdTime;
    }
}
