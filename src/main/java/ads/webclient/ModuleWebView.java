package ads.webclient;

import android.content.Context;

/**
 * A controller-side module web view, reachable from the page as "NativeLayer".
 */
public class ModuleWebView extends AdWebView {
    public ModuleWebView(Context context) {
        super(context);
    }
}
