package i9;

import java.util.LinkedHashMap;

/**
 * The headers sent with a call, by name.
 */
public final class g1_2 {
    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();
}
