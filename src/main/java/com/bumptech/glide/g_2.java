package com.bumptech.glide;

import android.widget.TextView;

/**
 * Sets a view's label from a string resource (the migration and upsell texts).
 */
public final class g_2 {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    public final void c(TextView view, int resId) {
        view.setText(view.getContext().getString(resId));
    }
}
