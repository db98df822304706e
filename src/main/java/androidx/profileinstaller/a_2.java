package androidx.profileinstaller;

import android.widget.TextView;

import com.bumptech.glide.g_2;

/**
 * Work run once remote config is ready, by kind: 5 sets a view's text through the localizer.
 */
public final class a_2 implements Runnable {
    public final Object owner;
    public final Object target;
    public final int resId;
    public final int kind;

    public a_2(Object owner, Object target, int resId, int kind) {
        this.owner = owner;
        this.target = target;
        this.resId = resId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 5) {
            ((g_2) owner).c((TextView) target, resId);
        }
    }
}
