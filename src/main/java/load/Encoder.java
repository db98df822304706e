package load;

import com.bumptech.glide.load.Options;

import java.io.File;

/**
 * Writes a decoded resource to a cache file.
 */
public interface Encoder {
    boolean encodeToFile(Object data, File file, Options options);

    /** How the resource is written: 1 for its source data, 2 for the transformed resource. */
    int getSize(Options options);
}
