package app.fiam.view;

import android.view.View;

import app.fiam.BindingWrapper;

/**
 * A modal in-app message: its dialog view takes the touches.
 */
public final class FiamModalView extends BindingWrapper {
    public final View dialog;

    public FiamModalView(LayoutConfig layoutConfig, View root, View dialog) {
        super(layoutConfig, root);
        this.dialog = dialog;
    }

    public View dialogView() {
        return dialog;
    }
}
