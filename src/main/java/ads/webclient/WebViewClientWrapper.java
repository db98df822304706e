/*
 * Routes WebViewClient callbacks by the kind2 code. Kind 1 ties page start, page finish and URL
 * loading to the host as an AdController, with a new AdUrlHandler on each finish or URL call. Kind
 * 0 turns resource errors into AdWebView.reportError calls and drops the older error callback. Any
 * other kind passes every callback to MraidWebClient.
 */
package ads.webclient;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Extends MraidWebClient (itself an extension of WebViewClient) and enables some WebViewClient
 * callbacks to pass through. We also do some extra processing in certain error handling callbacks.
 */
public class WebViewClientWrapper extends MraidWebClient {

    public final AdWebView host;
    public final int kind2;
    public WebViewClientWrapper(AdWebView host, int kind2) {
        // The superclass always gets 0; only the overrides in this class vary by kind2.
        super(host, 0);
        this.kind2 = kind2;
        this.host = host;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Kind 1 lets the superclass finish first, then passes the page to AdUrlHandler; the cast
        // throws ClassCastException if the host is not an AdController.
        switch (kind2) {
            case 1: {
                super.onPageFinished(view, url);
                AdUrlHandler urlHandler = new AdUrlHandler((AdController) host);
                urlHandler.handlePageFinished();
                break;
            }
            default: {
                super.onPageFinished(view, url);
                break;
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (kind2) {
            // Kind 1 only marks loading and skips the superclass callback.
            case 1: {
                ((AdController) host).isPageLoading = true;
                break;
            }
            default: {
                super.onPageStarted(view, url, favicon);
                break;
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (kind2) {
            // Kind 0 reports errors only through the WebResourceError overload below.
            case 0: {
                break;
            }
            default: {
                super.onReceivedError(view, errorCode, description, failingUrl);
                break;
            }
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (kind2) {
            case 0: {
                // A null error reports nothing; a null request or URL still reports, with
                // failingUrl left null.
                if (error != null) {
                    int errorCode = error.getErrorCode();
                    CharSequence errorDescription = error.getDescription();
                    String description = errorDescription.toString();
                    String failingUrl = null;
                    if (request != null) {
                        Uri url = request.getUrl();
                        if (url != null) {
                            failingUrl = url.toString();
                        }
                    }
                    AdWebView.reportError(host, errorCode, description, failingUrl);
                }
                break;
            }
            default: {
                super.onReceivedError(view, request, error);
                break;
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Kind 1 lets AdUrlHandler decide whether the WebView should skip loading the URL; kind 0
        // and other kinds defer to the superclass.
        switch (kind2) {
            case 0: {
                return super.shouldOverrideUrlLoading(view, url);
            }
            case 1: {
                AdController controller = (AdController) host;
                AdUrlHandler handler = new AdUrlHandler(controller);
                return handler.handleUrl(url);
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
