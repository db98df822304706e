package app.fiam;

import android.view.View;

/**
 * The views of an in-app message and the layout its window uses.
 */
public abstract class BindingWrapper {
    public final LayoutConfig layoutConfig;
    public final View root;

    protected BindingWrapper(LayoutConfig layoutConfig, View root) {
        this.layoutConfig = layoutConfig;
        this.root = root;
    }

    public View rootView() {
        return root;
    }

    public LayoutConfig config() {
        return layoutConfig;
    }

    /** The window size, flags and gravity of a message, and whether it slides in. */
    public static final class LayoutConfig {
        public int windowWidth;
        public int windowHeight;
        public int windowFlags;
        public int windowGravity;
        public boolean animate;
    }
}
