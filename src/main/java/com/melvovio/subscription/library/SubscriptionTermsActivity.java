/*
 * Shows the terms and conditions page in a web view under a toolbar. onCreate applies the
 * subscription dialog theme, sets up the toolbar's close icon and title, and loads the terms_url
 * string resource into the web view. The back key walks the web view's history before leaving the
 * screen.
 */
package com.melvovio.subscription.library;

import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.b;

import com.mxdata.dubaimetro.Market.R;

import app.purchase.DebugLog;

import app.theme.ThemeColors;

import ui.ClickHandler;

import app.debug.MultiWebViewClient;

/*
 * Web view popup to show terms and conditions.
 *
 */
public class SubscriptionTermsActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public WebView webView;
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources.Theme theme = this.getTheme();
        // The style is applied before setContentView so that the inflated layout and the colour
        // attribute resolved below use it.
        theme.applyStyle(R.style.SubscriptionDialogTheme, true);

        setContentView(R.layout.subscription_terms);

        //set up toolbar
        toolbar = findViewById(R.id.sub_terms_toolbar);
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, new b(this, 7));
        toolbar.setNavigationIcon(R.drawable.arrow_left_ondark);
        // falls back to opaque black
        toolbar.getNavigationIcon().setTint(ThemeColors.resolveColor(this, R.attr.colorSubscriptionTextOnBackground, 0xFF000000));
        toolbar.setNavigationContentDescription(R.string.close);
        toolbar.setNavigationOnClickListener(new ClickHandler(this, 13));

        String url = getString(R.string.terms_url);
        DebugLog.debug("SubscriptionTermsActivity", "webview url = " + url);

        String title = getString(R.string.terms_and_conditions);
        toolbar.setTitle(title);
        DebugLog.debug("SubscriptionTermsActivity", "webview title = " + title);

        webView = findViewById(R.id.sub_terms_webview);
        // The user agent comes from the http.agent system property rather than from the WebView's
        // own default.
        webView.getSettings().setUserAgentString(System.getProperty("http.agent"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MultiWebViewClient(this, 2));

        webView.loadUrl(url);
    }

    @Override
    public final void onBackPressed() {
        // Back steps through pages visited inside the web view first and closes the screen only
        // once there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
