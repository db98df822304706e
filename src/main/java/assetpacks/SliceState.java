package assetpacks;

import java.util.List;

/**
 * One slice of a pack: its id, the hash and size of its uncompressed data, its chunks and the
 * compression or patch format it comes in.
 */
public final class SliceState {
    public final String sliceId;
    public final String hash;
    public final long size;
    public final List<ChunkState> chunks;
    public final int compressionFormat;
    public final int patchFormat;

    public SliceState(String sliceId, String hash, long size, List<ChunkState> chunks, int compressionFormat, int patchFormat) {
        this.sliceId = sliceId;
        this.hash = hash;
        this.size = size;
        this.chunks = chunks;
        this.compressionFormat = compressionFormat;
        this.patchFormat = patchFormat;
    }
}
