package app.lb;

/**
 * The strategy used once a shared one is set, by kind.
 */
public final class ClickListenerAdapter implements Strategy {
    public final int kind;

    public ClickListenerAdapter(int kind) {
        this.kind = kind;
    }
}
