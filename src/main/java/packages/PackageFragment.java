package packages;

/**
 * One part of a package, with the components that resolve its classes.
 */
public final class PackageFragment {
    /** The resolving components of a package fragment. */
    public static final class Components {
        public final MapUpdateTask resolver;

        public Components(MapUpdateTask resolver) {
            this.resolver = resolver;
        }
    }

    public final Components context;

    public PackageFragment(Components context) {
        this.context = context;
    }
}
