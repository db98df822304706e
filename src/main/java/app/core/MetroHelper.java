package app.core;

import android.app.Activity;

import com.mxdata.dubaimetro.Market.R;

/**
 * Holds the views of the home screen's in-app web panel: its container, toolbar and web view
 * (primary is the view whose context starts the panel's intents).
 */
public final class MetroHelper {
    public Object primary;
    public Object container;
    public Object toolbar;
    public Object webView;
    /** The panel's overlay: back closes it first while it is visible. */
    public Object overlay;
    public int kind;

    /** The request a response timer watches (a timed-out request is cancelled by it). */
    public Object tertiary;
    public java.util.Timer timer;

    /** The response timer of a request. */
    public MetroHelper(HttpRequestTask request) {
        this.tertiary = request;
    }

    /** Stops the response timer, if one runs. */
    public synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public MetroHelper(int kind) {
        this.kind = kind;
    }

    /** The home screen's web panel, found in the activity's layout (hidden until a page opens). */
    public MetroHelper(Activity activity) {
        overlay = activity.findViewById(R.id.web_panel_overlay);
        container = overlay;
        primary = overlay;
        toolbar = activity.findViewById(R.id.web_panel_toolbar);
        webView = activity.findViewById(R.id.web_panel_view);
    }
}
