package com.inmobi.media;

import android.os.Handler;
import android.webkit.WebView;

/**
 * Page loads of the ad web views: b records a page that loaded, d one that failed and may be
 * retried.
 */
public final class f2_2 {
    private f2_2() {
    }

    /** A page handler: it loads the requests it is given into a web view. */
    public static final class b {
        public final String url;

        public b(String url) {
            this.url = url;
        }

        /** Loads a request on the web view's thread. */
        public static final class a {
            public static void a(a owner, d2_2 request, Handler handler, b page, WebView view) {
                handler.post(() -> view.loadUrl(request.url != null ? request.url : page.url));
            }
        }
    }

    public static void b(String url, boolean success, s1_2 options) {
        if (success) {
            options.loaded.add(url);
        }
    }

    public static void d(String url, boolean retry, s1_2 options) {
        if (retry) {
            options.retries++;
        }
    }
}
