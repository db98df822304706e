package assetpacks;

/**
 * One chunk of a slice; ready once its data has arrived.
 */
public final class ChunkState {
    public boolean ready;

    public ChunkState(boolean ready) {
        this.ready = ready;
    }
}
