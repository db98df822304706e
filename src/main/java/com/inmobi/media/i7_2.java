package com.inmobi.media;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * An ad view's controls: a click opens the target's URL; a hides and b shows the referenced view,
 * if it still exists.
 */
public final class i7_2 {
    public static void a(WeakReference<?> ref) {
        Object view = ref.get();
        if (view instanceof View) {
            ((View) view).setVisibility(View.INVISIBLE);
        }
    }

    public static void b(WeakReference<?> ref) {
        Object view = ref.get();
        if (view instanceof View) {
            ((View) view).setVisibility(View.VISIBLE);
        }
    }

    public static void a(i7_2 controls, w6_2 target, View view) {
        if (target.url == null || target.url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no browser: the click opens nothing
        }
    }
}
