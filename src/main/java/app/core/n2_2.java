package app.core;

/**
 * An active config variant: its id and version.
 */
public final class n2_2 {
    public final int d;
    public final int e;

    public n2_2(int id, int version) {
        this.d = id;
        this.e = version;
    }
}
