package gif;

public abstract class GifOptions {
    /**
     * Defaults: prefer ARGB_8888 decoding, and animation stays enabled.
     */
    public static final x.i_2 DECODE_FORMAT;
    public static final x.i_2 DISABLE_ANIMATION;

    static {
        x.b format = x.b.PREFER_ARGB_8888;
        DECODE_FORMAT = x.i_2.a(format, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
        DISABLE_ANIMATION = x.i_2.a(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
    }
}
