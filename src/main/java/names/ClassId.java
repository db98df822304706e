package names;

/**
 * The id of a top-level class: its fully qualified name.
 */
public final class ClassId {
    public final FqName fqName;

    public ClassId(FqName fqName) {
        this.fqName = fqName;
    }

    public FqName asSingleFqName() {
        return this.fqName;
    }
}
