/*
 * Groups a name, an enabled flag, a count and a ResultEvent, all set once in the constructor with
 * no checks, so null or negative values are stored as given.
 */
package app.core;

public final class SessionConfig {
    public final ResultEvent config;
    public final int count;
    public final boolean enabled;
    public final String name;

    public SessionConfig(String name, boolean enabled, int count, ResultEvent config) {
        this.name = name;
        this.enabled = enabled;
        this.count = count;
        this.config = config;
    }
}
