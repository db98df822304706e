/*
 * Holds one public cache slot: an empty HashMap for every mode except 1, which leaves it null.
 */
package app.core;

import java.util.HashMap;

public final class CacheHolder extends BaseState {
    public Object cache = null;

    // Mode 1 leaves the cache unset.
    public CacheHolder(int i) {
        if (i != 1) {
            HashMap hashMap = new HashMap();
            this.cache = hashMap;
        }
    }
}
