package registry;

import java.util.ArrayList;

/**
 * A list of registered entries.
 */
public final class Registry {
    public final ArrayList<Object> entries = new ArrayList<>();
}
