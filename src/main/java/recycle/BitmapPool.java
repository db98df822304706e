package recycle;

import android.graphics.Bitmap;

/**
 * Bitmaps kept for reuse.
 */
public interface BitmapPool {
    /** A bitmap of the size and config, reused or new; its content is unspecified. */
    Bitmap get(int width, int height, Bitmap.Config config);

    /** Gives the bitmap back for reuse. */
    void put(Bitmap bitmap);
}
