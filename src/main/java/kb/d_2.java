package kb;

/**
 * A function class name read back: its kind and arity.
 */
public final class d_2 {
    public final e_2 kind;
    public final int arity;

    public d_2(e_2 kind, int arity) {
        this.kind = kind;
        this.arity = arity;
    }
}
