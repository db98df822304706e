package com.inmobi.ads.controllers;

import android.content.Context;

import com.inmobi.media.c7_2;
import com.inmobi.media.db_2;
import com.inmobi.media.w9_2;

import java.lang.ref.WeakReference;

/**
 * A banner unit: the context it was created in, its last request and response, and the render
 * view it shows. Its nested e, f and k are the steps of its request, refresh and view swaps.
 */
public final class a_2 {
    public Context context;
    public c7_2 request;
    public db_2 response;
    public w9_2 current;
    public w9_2 previous;
    public boolean loading;
    public boolean paused;
    public Object viewRef;

    public static void a(Context context, a_2 unit) {
        unit.context = context;
    }

    public static void a(a_2 unit, db_2 response) {
        unit.response = response;
        unit.loading = false;
    }

    /** The render view is shown. */
    public static void b(a_2 unit, w9_2 render) {
        w9_2.b(render);
    }

    /** The render view becomes the current one. */
    public static void c(a_2 unit, w9_2 render) {
        unit.previous = unit.current;
        unit.current = render;
    }

    /** The render view is hidden. */
    public static void d(a_2 unit, w9_2 render) {
        w9_2.a(render);
    }

    /** The unit pauses its refresh. */
    public static void d(a_2 unit) {
        unit.paused = true;
    }

    /** The unit resumes its refresh. */
    public static void e(a_2 unit) {
        unit.paused = false;
    }

    /** Request steps. */
    public static final class e {
        public static void a(c7_2 request, a_2 unit) {
            unit.request = request;
            unit.loading = true;
        }
    }

    /** Refresh steps: a starts a load, b ends it. */
    public static final class f {
        public static void a(a_2 unit) {
            unit.loading = true;
        }

        public static void b(a_2 unit) {
            unit.loading = false;
        }
    }

    /** View swaps: a keeps the referenced view, b drops it. */
    public static final class k {
        public static void a(a_2 unit, WeakReference<?> ref) {
            unit.viewRef = ref.get();
        }

        public static void b(a_2 unit, WeakReference<?> ref) {
            if (unit.viewRef == ref.get()) {
                unit.viewRef = null;
            }
        }
    }
}
