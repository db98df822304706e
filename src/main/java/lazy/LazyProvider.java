package lazy;

/**
 * Asks its source once, on the first get(), and returns that object from then on.
 */
public final class LazyProvider implements Provider {
    private Provider source;
    private Object value;

    public LazyProvider(Provider source) {
        this.source = source;
    }

    @Override
    public synchronized Object get() {
        if (source != null) {
            value = source.get();
            source = null;
        }
        return value;
    }
}
