package request;

import java.util.HashMap;
import java.util.Map;

/**
 * The query parameters of a request.
 */
public final class Parameters {
    public final Map<String, String> values = new HashMap<>();
}
