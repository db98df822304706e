package ads.webclient;

import android.content.Context;

/**
 * A web view module that runs an MRAID ad and so has its own controller module id.
 */
public class MraidWebView extends AdWebView {
    public MraidWebView(Context context) {
        super(context);
    }
}
