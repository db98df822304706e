/*
 * Called by the platform ImageDecoder once the image header is read, before pixels are decoded, to
 * choose the output size.
 */
package decode;

import android.graphics.ImageDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.request.target.Target;

/**
 * Asks the platform decoder for the requested size, unless the original size was requested.
 */
public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    private final int width;
    private final int height;
    private final Options options;

    public HeaderDecodedListener(int width, int height, Options options) {
        this.width = width;
        this.height = height;
        this.options = options;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        // A target size is set only when both dimensions are concrete. One SIZE_ORIGINAL dimension
        // keeps the image's full size for both.
        if (width != Target.SIZE_ORIGINAL && height != Target.SIZE_ORIGINAL) {
            decoder.setTargetSize(width, height);
        }
    }
}
