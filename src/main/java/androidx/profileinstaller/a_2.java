/*
 * A runnable that, when run, passes its stored view and resource id to labelSetter's c method; the
 * kind field is stored but not read by run.
 */
package androidx.profileinstaller;

import android.widget.TextView;

import com.bumptech.glide.g_2;

/**
 * Sets a label once remote config is ready (posted to RemoteConfigManager.runWhenReady).
 */
public final class a_2 implements Runnable {
    public final g_2 labelSetter;
    public final TextView view;
    public final int resId;
    public final int kind;

    public a_2(g_2 labelSetter, TextView view, int resId, int kind) {
        this.labelSetter = labelSetter;
        this.view = view;
        this.resId = resId;
        this.kind = kind;
    }

    @Override
    public void run() {
        labelSetter.c(view, resId);
    }
}
