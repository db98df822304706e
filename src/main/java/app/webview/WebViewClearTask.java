package app.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * An ad's web view that can be blanked and reused; active while it shows an ad.
 */
public class WebViewClearTask extends WebView {
    public boolean active;

    public WebViewClearTask(Context context) {
        super(context);
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
