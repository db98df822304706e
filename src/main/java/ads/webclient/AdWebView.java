package ads.webclient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A web view module of an ad container: it shows the ad's page at the place the controller gave,
 * and serves the MRAID script read from mraid_filepath.
 */
@SuppressLint("ViewConstructor")
public class AdWebView extends WebView {
    public AdMessage message;
    public AdContainer container;
    public int viewId;
    public int moduleId;
    public int adcModuleId;
    public boolean destroyed;
    public String mraidJs = "";
    /** Receives the touches on this view once an ad is attached. */
    public app.presenter.AdPresenter presenter;

    public AdWebView(Context context) {
        super(context);
    }

    /**
     * A new web view module for a container, set up from its WebView.create message.
     */
    public static AdWebView getProxyId(Context context, AdMessage message, int id, AdContainer container) {
        AdWebView webView = new AdWebView(context);
        webView.setWebViewClient(new AdWebViewClient(webView, 0));
        webView.setMraidFilepath(message, id, container);
        webView.refresh();
        String url = message.json.optString("url");
        if (!url.isEmpty()) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(message.json.optString("base_url"), message.json.optString("data"),
                    "text/html", "UTF-8", null);
        }
        return webView;
    }

    /**
     * Tells the controller that loading a page failed.
     */
    public static void reportError(AdWebView host, int errorCode, String description, String failingUrl) {
        AdJsonObject info = new AdJsonObject();
        synchronized (info.data) {
            try {
                info.data.put("id", host.viewId);
                info.data.put("ad_session_id", host.container == null ? "" : host.container.sessionId);
                info.data.put("container_id", host.container == null ? 0 : host.container.containerId);
                info.data.put("code", errorCode);
                info.data.put("error", description);
                info.data.put("url", failingUrl);
            } catch (JSONException ignored) {
                // keys are never null
            }
        }
        new AdMessage(host.container == null ? 0 : host.container.owner, info, "WebView.on_error").send();
    }

    /**
     * Takes the module's message, id and container, and reads its MRAID script.
     */
    public void setMraidFilepath(AdMessage message, int id, AdContainer container) {
        this.message = message;
        this.viewId = id;
        this.container = container;
        String path = message.json.optString("mraid_filepath");
        if (!path.isEmpty()) {
            try (InputStream in = new FileInputStream(new File(path))) {
                byte[] bytes = new byte[(int) new File(path).length()];
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                mraidJs = new String(bytes, 0, read, StandardCharsets.UTF_8);
            } catch (IOException e) {
                mraidJs = "";
            }
        }
    }

    /**
     * Places the view where its message says, in pixels.
     */
    public void refresh() {
        if (message == null) {
            return;
        }
        AdJsonObject json = message.json;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(json.optInt("width"), json.optInt("height"));
        params.setMargins(json.optInt("x"), json.optInt("y"), 0, 0);
        setLayoutParams(params);
    }

    public int getWebViewModuleId() {
        return moduleId;
    }

    public int getAdcModuleId() {
        return adcModuleId;
    }
}
