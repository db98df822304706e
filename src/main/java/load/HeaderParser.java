/*
 * Reads the orientation from an image header held in a byte buffer or a stream, each read given an
 * ArrayPool.
 */
package load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads an image's orientation from its header.
 */
public interface HeaderParser {
    int parseBuffer(ByteBuffer buffer, ArrayPool pool) throws IOException;

    int parseStream(InputStream stream, ArrayPool pool) throws IOException;
}
