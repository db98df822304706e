package app.imageload;

/**
 * A shared lock object; kind tells its owners' locks apart.
 */
public final class Sequencer {
    public final int kind;

    public Sequencer(int kind) {
        this.kind = kind;
    }
}
