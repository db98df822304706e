package ads.webclient;

import android.content.Context;

/**
 * Creates the controller web view from its Controller.create message and loads the controller
 * page from the file the message names.
 */
public final class WebViewLoader {
    public final Context context;
    public final AdMessage message;
    public AdController controller;

    public WebViewLoader(Context context, AdMessage message) {
        this.context = context;
        this.message = message;
    }

    /**
     * Prepares the controller on the main thread.
     */
    public void load() {
        AdUtils.post(this::prepare);
    }

    public void prepare() {
        AdManager manager = AdManager.active;
        if (manager == null) {
            return;
        }
        controller = new AdController(context, manager.deviceInfoProvider);
        controller.adcModuleId = 1;
        synchronized (manager.registry.controllers) {
            manager.registry.controllers.put(controller.adcModuleId, controller);
        }
        controller.getSettings().setJavaScriptEnabled(true);
        controller.setWebViewClient(new AdWebViewClient(controller, 0));
        controller.loadUrl("file://" + message.json.optString("filepath"));
        manager.getReporter().refresh();
    }
}
