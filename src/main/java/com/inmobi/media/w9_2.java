package com.inmobi.media;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebView;

/**
 * An ad's render view: the web view it shows, whether it is shown, and its last measured size.
 * Its nested h answers the page's dialogs, permission prompts, keys and touches.
 */
public final class w9_2 {
    public final WebView view;
    public boolean shown;
    public int width;
    public int height;

    public w9_2(WebView view) {
        this.view = view;
    }

    /** Hides the render view. */
    public static void a(w9_2 render) {
        render.shown = false;
        render.view.setVisibility(View.INVISIBLE);
    }

    /** Shows the render view. */
    public static void b(w9_2 render) {
        render.shown = true;
        render.view.setVisibility(View.VISIBLE);
    }

    /** Runs a script in the page. */
    public static void a(w9_2 render, String script) {
        render.view.evaluateJavascript(script, null);
    }

    /** A layout pass: the new size is kept. */
    public static void c(w9_2 render) {
        render.width = render.view.getWidth();
        render.height = render.view.getHeight();
    }

    /** The page's chrome: dialogs, permission prompts, keys and touches. */
    public static final class h {
        /** The positive button of an alert. */
        public static void a(JsResult result, DialogInterface dialog, int which) {
            result.confirm();
        }

        /** The positive button of a confirm dialog. */
        public static void b(JsResult result, DialogInterface dialog, int which) {
            result.confirm();
        }

        /** The negative button of a confirm dialog. */
        public static void c(JsResult result, DialogInterface dialog, int which) {
            result.cancel();
        }

        /** Location allowed for this page load only. */
        public static void a(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
            callback.invoke(origin, true, false);
        }

        /** Location refused. */
        public static void b(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
            callback.invoke(origin, false, false);
        }

        /** Back goes back in the page's history when it can; other keys are left to the view. */
        public static boolean a(h chrome, View view, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                    && view instanceof WebView && ((WebView) view).canGoBack()) {
                ((WebView) view).goBack();
                return true;
            }
            return false;
        }

        /** A touch gives the view focus, so the page gets the keyboard; it is not consumed. */
        public static boolean a(View view, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !view.hasFocus()) {
                view.requestFocus();
            }
            return false;
        }
    }
}
