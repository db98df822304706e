package bitmappool;

import android.graphics.Bitmap;

/**
 * How a bitmap pool groups, stores and hands back its bitmaps.
 */
public interface PoolStrategy {
    void putBitmap(Bitmap bitmap);

    /**
     * Null when no stored bitmap fits.
     */
    Bitmap getBitmap2(int width, int height, Bitmap.Config config);

    /**
     * Null when the pool is empty.
     */
    Bitmap removeLast();

    String getKeyForBitmap(Bitmap bitmap);

    String getKeyForSize(int width, int height, Bitmap.Config config);

    int getSizeInBytes(Bitmap bitmap);
}
