package imaging;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

/**
 * The pool given with a bitmap that belongs to its drawable: releasing it neither keeps nor
 * recycles the bitmap.
 */
public final class FallbackPool extends BitmapPoolAdapter {
    @Override
    public void put(Bitmap bitmap) {
    }
}
