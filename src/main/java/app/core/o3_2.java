package app.core;

import java.util.Map;

/**
 * Parameters of an ad request: their kind, values and an extra tag.
 */
public final class o3_2 {
    public final int kind;
    public final Map<String, String> params;
    public final String tag;

    public o3_2(int kind, Map<String, String> params, String tag) {
        this.kind = kind;
        this.params = params;
        this.tag = tag;
    }
}
