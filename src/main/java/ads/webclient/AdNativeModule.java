package ads.webclient;

import android.content.Context;

/**
 * A module web view owned by the native layer; it is released on its own, not with its
 * container.
 */
public class AdNativeModule extends AdWebView {
    public AdNativeModule(Context context) {
        super(context);
    }

    /**
     * Stops the module's page and frees the web view.
     */
    public static void release(AdNativeModule module) {
        module.destroyed = true;
        module.stopLoading();
        module.removeJavascriptInterface("NativeLayer");
        module.destroy();
    }
}
