package ads.webclient;

/**
 * Page events of the controller: a finished load and the URLs it navigates to. "mraid:" and
 * "adc3:" URLs are commands for the native layer and never load.
 */
public final class AdUrlHandler {
    public final AdController controller;

    public AdUrlHandler(AdController controller) {
        this.controller = controller;
    }

    public void handlePageFinished() {
        controller.isPageLoading = false;
        new AdMessage("Controller.on_load", controller.adcModuleId).send();
    }

    public boolean handleUrl(String url) {
        if (url != null && (url.startsWith("mraid:") || url.startsWith("adc3:"))) {
            AdJsonObject info = new AdJsonObject();
            synchronized (info.data) {
                try {
                    info.data.put("url", url);
                } catch (org.json.JSONException ignored) {
                    // a fixed key cannot fail
                }
            }
            new AdMessage(controller.adcModuleId, info, "WebView.on_command").send();
            return true;
        }
        return false;
    }
}
