/*
 * Glide target that receives one decoded frame bitmap and hands it to a Handler at a scheduled
 * time, where FrameHandler's message code 1 passes it on to GifFrameLoader.
 */
package gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class DelayTarget extends CustomTarget {
    public final Handler handler;
    public final int what;
    public final long targetTime;
    /**
     * Set when the load finishes and reset to null when Glide clears it, so readers must allow for
     * null.
     */
    public Bitmap resource;

    public DelayTarget(Handler handler, int what, long targetMillis) {
        this.handler = handler;
        this.what = what;
        this.targetTime = targetMillis;
    }

    // Stores the loaded frame and posts it for display at its target time.
    @Override
    public final void onResourceReady(Object bitmap, Transition transition) {
        this.resource = (Bitmap) bitmap;
        // Posts message code 1 with this target as obj; targetTime is on the uptime clock that
        // sendMessageAtTime uses, and a time already past is delivered as soon as possible.
        this.handler.sendMessageAtTime(this.handler.obtainMessage(1, this), this.targetTime);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        this.resource = null;
    }
}
