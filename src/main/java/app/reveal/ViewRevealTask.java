package app.reveal;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.vungle.warren.model.Advertisement;

/**
 * The ad player's postroll step: the web view that shows the postroll page, the ad it belongs to
 * and the tracker that reports its tracking URLs.
 */
public final class ViewRevealTask {
    /** Reports tracking URLs of an ad event. */
    public interface Tracker {
        void track(String[] urls);
    }

    public WebView adView;
    public Advertisement advertisement;
    public Tracker tracker;
    public boolean postrollVisible;
    /** Set once the wait before showing progress passed, and once the work finished. */
    public boolean delayElapsed;
    public boolean finished;
    /** The screen whose progress view shows while the work is unfinished. */
    public Host host;

    public static final class Host {
        public final Binding binding;

        public Host(Binding binding) {
            this.binding = binding;
        }
    }

    public static final class Binding {
        public final View progressView;

        public Binding(View progressView) {
            this.progressView = progressView;
        }
    }

    public void reportError(int code) {
        Log.e("ViewRevealTask", "Ad error " + code);
    }

    public void closeView() {
        postrollVisible = false;
        adView.stopLoading();
        adView.setVisibility(View.GONE);
    }
}
