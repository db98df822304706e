/*
 * Handles WebView callbacks for four kinds of owner in one class, each override switching on kind
 * and casting owner only inside that kind's branch, with any callback a kind does not handle
 * falling back to the WebViewClient default. For kinds 0 and 2, links outside two fixed site
 * prefixes open through an external VIEW intent. For kinds 0 to 2, a load error with a code other
 * than -1 shows a toast and leaves the screen, and kind 0 also logs loaded and failed analytics
 * events named after the current route. For kind 3, the map view receives its init script when the
 * page finishes, records scale changes and gets empty favicon responses.
 */
package app.debug;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.onboarding.OnboardingManager;
import com.melvovio.subscription.library.SubscriptionTermsActivity;
import com.melvovio.svg.library.MelvovioMapView;
import com.mxdata.dubaimetro.Market.R;

import app.onboarding.TermsFragment;
import app.melvovio.pan.MapFragmentHolder;
import app.melvovio.pan.SvgLog;
import util.log.AppLog;

/**
 * `kind` fixes the owner type: 0 is an AboutUrlFragment, 1 a TermsFragment, 2 a
 * SubscriptionTermsActivity and 3 a MelvovioMapView. Other kinds fall back to default WebView
 * behaviour.
 */
public final class MultiWebViewClient extends WebViewClient {
    public final int kind;
    /**
     * Cast per branch; a kind paired with the wrong owner type throws ClassCastException only when
     * that branch runs.
     */
    public final Object owner;

    public MultiWebViewClient(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        // Every kind keeps the default behaviour on this older overload.
        super.onReceivedError(webView, i, str, str2);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        int i = kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                // A URL starting with neither prefix is opened by an external VIEW intent, and
                // returning true stops the WebView from loading it. A URL under either prefix
                // returns false and loads in place.
                if (!webResourceRequest.getUrl().toString().startsWith("https://www.metro-maps.example/") && !webResourceRequest.getUrl().toString().startsWith("https://metro-maps.example/")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(webResourceRequest.getUrl().toString()));
                    ((AboutUrlFragment) obj).startActivity(intent);
                    return true;
                }
                return false;
            // Kind 1 and unknown kinds let the WebView decide.
            case 1:
            default:
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            case 2:
                // Same rule as kind 0, with the activity itself starting the intent.
                if (!webResourceRequest.getUrl().toString().startsWith("https://www.metro-maps.example/") && !webResourceRequest.getUrl().toString().startsWith("https://metro-maps.example/")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(webResourceRequest.getUrl().toString()));
                    ((SubscriptionTermsActivity) obj).startActivity(intent);
                    return true;
                }
                return false;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        int i = kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                // Error code -1 is only logged. For any other code while attached, the fragment
                // shows a toast, logs the current route value plus "_Failed", and dismisses itself
                // with a fade.
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                AppLog.info("o", "Webview failed to load");
                AppLog.info("o", "failure [" + webResourceError.getDescription() + "] code [" + webResourceError.getErrorCode() + "]");
                AboutUrlFragment aboutUrlFragment = (AboutUrlFragment) obj;
                if (aboutUrlFragment.getActivity() != null && webResourceError.getErrorCode() != -1) {
                    Toast.makeText(aboutUrlFragment.getActivity(), R.string.failed_to_load_webview, Toast.LENGTH_SHORT).show();
                    AnalyticsManager.getInstance().logEvent(((String) aboutUrlFragment.viewModel.getCurrentRoute().getValue()) + "_Failed");
                    aboutUrlFragment.dismissWithFade();
                    return;
                }
                return;
            case 1:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                Fragment fragment = (TermsFragment) obj;
                if (fragment.getActivity() != null && webResourceError.getErrorCode() != -1) {
                    Toast.makeText(fragment.getActivity(), R.string.failed_to_load_webview, Toast.LENGTH_SHORT).show();
                    OnboardingManager manager = OnboardingManager.getInstance();
                    try {
                        // The terms screen closes by popping the onboarding back stack;
                        // popBackStackImmediate throws IllegalStateException after state is saved,
                        // and that exception is printed and dropped here.
                        manager.fragmentManager.popBackStackImmediate();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            case 2:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // No attachment check is needed because the owner is the activity itself; finish
                // closes it.
                if (webResourceError.getErrorCode() != -1) {
                    Activity activity = (SubscriptionTermsActivity) obj;
                    Toast.makeText(activity, R.string.failed_to_load_webview, Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                return;
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        switch (kind) {
            // This overload returns true for every URL, so the map view never navigates through
            // it.
            case 3:
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "shouldOverrideUrlLoading");
                return true;
            default:
                return super.shouldOverrideUrlLoading(webView, str);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        int i = kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                super.onPageFinished(webView, str);
                AppLog.info("o", "Webview onPageFinished");
                // Logs the current route value plus "_Loaded" after default handling.
                AnalyticsManager.getInstance().logEvent(((String) ((AboutUrlFragment) obj).viewModel.getCurrentRoute().getValue()) + "_Loaded");
                return;
            case 1:
            case 2:
            default:
                super.onPageFinished(webView, str);
                return;
            case 3:
                MelvovioMapView melvovioMapView = (MelvovioMapView) obj;
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "initJs [" + melvovioMapView.initData + "]");
                // initData is placed inside a JavaScript template literal and passed to
                // Melvovio.Map.init once the page has loaded; the result goes to a
                // MapFragmentHolder of kind 1.
                melvovioMapView.evaluateJavascript("javascript:Melvovio.Map.init(`" + melvovioMapView.initData + "`)", new MapFragmentHolder(melvovioMapView, 1));
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onScaleChanged(WebView webView, float f, float f2) {
        int i = kind;
        Object obj = this.owner;
        switch (i) {
            case 3:
                // Default handling runs first, then f2, the new scale, is stored on the map view.
                super.onScaleChanged(webView, f, f2);
                ((MelvovioMapView) obj).scale = f2;
                return;
            default:
                super.onScaleChanged(webView, f, f2);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        int i = kind;
        switch (i) {
            case 3:
                // Non-main-frame requests whose path ends in /favicon.ico get an image/png
                // response with no encoding and no data; everything else returns null, which lets
                // the WebView load it normally.
                if (!webResourceRequest.isForMainFrame() && webResourceRequest.getUrl().getPath().endsWith("/favicon.ico")) {
                    try {
                        SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "shouldInterceptRequest intercepted favicon, returning fake png");
                        return new WebResourceResponse("image/png", null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            default:
                // Every other kind keeps default interception, which loads the request normally.
                return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    }
}
