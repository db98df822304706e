package resource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Turns a decoded GIF into the bytes it was decoded from.
 */
public interface ModelSource {
    Resource<byte[]> transformBuffer(Resource<GifDrawable> resource, Options options);
}
