package gif;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestManager;

/**
 * Loads the frames of an animated GIF one after another; the drawable shows the current frame.
 */
public final class GifFrameLoader {
    /** Loads the frames, and clears the targets of frames no longer shown. */
    public final RequestManager listener;
    /** Told each time a new frame is ready. */
    public final Runnable callback;
    public DelayTarget current;

    public GifFrameLoader(RequestManager listener, Runnable callback) {
        this.listener = listener;
        this.callback = callback;
    }

    public Bitmap getCurrentFrame() {
        return current != null ? current.resource : null;
    }

    /** The frame becomes the current one; the previous frame's target is cleared. */
    public void onFrameReady(DelayTarget frame) {
        DelayTarget previous = current;
        current = frame;
        callback.run();
        if (previous != null) {
            listener.clear(previous);
        }
    }
}
