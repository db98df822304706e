/*
 * Immutable pairing of an integer priority with a strictness flag; the four shared constants cover
 * priority 1 and priority 0, each in a strict and a lenient form.
 */
package ads.webclient;

@SuppressWarnings("unused")
public final class CacheStrategy {

    public static final CacheStrategy HIGH_STRICT = new CacheStrategy(1, true);
    public static final CacheStrategy HIGH_LENIENT = new CacheStrategy(1, false);

    public static final CacheStrategy LOW_STRICT = new CacheStrategy(0, true);
    public static final CacheStrategy LOW_LENIENT = new CacheStrategy(0, false);

    public final int priority;
    public final boolean strict;

    public CacheStrategy(int priority, boolean strict) {
        this.priority = priority;
        this.strict = strict;
    }

}
