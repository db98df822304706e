/*
 * Drawable constant state that lets Android clone the drawable: each copy is a new ResourceWrapper
 * over this same state object.
 */
package gif;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class GifState extends Drawable.ConstantState {
    public final GifFrameLoader state;

    public GifState(GifFrameLoader state) {
        this.state = state;
    }

    @Override
    public Drawable newDrawable() {
        return newDrawable(null);
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        // The Resources argument is ignored, and a new wrapper is built on each call.
        return new ResourceWrapper(this);
    }

    @Override
    public int getChangingConfigurations() {
        // Zero means no configuration change forces a fresh copy.
        return 0;
    }
}
