package range;

/**
 * One end of a range, at a position.
 */
public final class Bound {
    public final int position;

    public Bound(int position) {
        this.position = position;
    }
}
