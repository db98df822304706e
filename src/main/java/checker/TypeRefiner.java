package checker;

/**
 * Refines types for a module; the default one leaves them as they are.
 */
public class TypeRefiner {
    public static final TypeRefiner DEFAULT = new TypeRefiner();
}
