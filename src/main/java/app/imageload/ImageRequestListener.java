package app.imageload;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Told when an image could not be loaded.
 */
public interface ImageRequestListener {
    void onLoadFailed(GlideException cause);
}
