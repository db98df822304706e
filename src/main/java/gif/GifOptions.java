/*
 * Declares the two memory-only Glide options that GIF decoding reads: the bitmap decode format,
 * defaulting to ARGB_8888, and a flag that turns animation off, defaulting to false.
 */
package gif;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

public abstract class GifOptions {
    public static final Option DECODE_FORMAT;
    public static final Option DISABLE_ANIMATION;

    static {
        DecodeFormat format = DecodeFormat.PREFER_ARGB_8888;
        DECODE_FORMAT = Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", format);
        DISABLE_ANIMATION = Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
    }
}
