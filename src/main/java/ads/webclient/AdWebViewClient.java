/*
 * Reacts to page events for its host AdWebView. When a page finishes, it may send a
 * WebView.on_load message carrying the host's view id and the URL to the owner of the host's
 * container. For URL loads it either blocks navigation or defers to the platform default, and
 * resource requests pass through to WebViewClient unchanged.
 */
package ads.webclient;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The base client of the ad web views. Kind 0 tells the controller when a page has loaded; kind 1,
 * set on a web view being torn down, keeps it from navigating anywhere.
 */
public class AdWebViewClient extends WebViewClient {
    public final AdWebView host;
    public final int clientKind;

    public AdWebViewClient(AdWebView host, int kind) {
        this.host = host;
        this.clientKind = kind;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A host without a container has no owner to address, so no message goes out; a kind-1
        // client never reports loads.
        if (clientKind == 0 && host.container != null) {
            AdJsonObject info = new AdJsonObject();
            synchronized (info.data) {
                try {
                    info.data.put("id", host.viewId);
                    info.data.put("url", url);
                } catch (org.json.JSONException ignored) {
                    // keys are never null
                }
            }
            new AdMessage(host.container.owner, info, "WebView.on_load").send();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the web view from loading the URL, so a kind-1 client blocks every
        // navigation through this callback, while other kinds keep WebViewClient's own answer.
        return clientKind == 1 || super.shouldOverrideUrlLoading(view, url);
    }
}
