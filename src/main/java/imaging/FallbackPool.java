package imaging;

import android.graphics.Bitmap;

import recycle.BitmapPool;

/**
 * A pool that keeps nothing: each get makes a new bitmap, and a bitmap given back is recycled.
 */
public final class FallbackPool implements BitmapPool {
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }
}
