/*
 * Displays a web page full-screen under a toolbar during onboarding. The title and URL come from
 * the fragment arguments set by LinkSpan, and the toolbar is padded by the status bar height from
 * the activity-scoped OnboardingViewModel. A WebView with JavaScript enabled and the app's user
 * agent loads the URL.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mxdata.dubaimetro.Market.R;

import app.debug.MultiWebViewClient;

import ui.ClickHandler;

import app.theme.ThemeColors;

import app.util.AndroidUtils;

import util.log.AppLog;

public class TermsFragment extends Fragment {
    public static final int requestIndex = 0;
    public OnboardingViewModel viewModel;
    public Toolbar toolbar;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.onboarding_terms_fragment, viewGroup, false);
        this.toolbar = (Toolbar) inflate.findViewById(R.id.onboarding_url_toolbar);
        this.viewModel = new ViewModelProvider(getActivity()).get(OnboardingViewModel.class);
        this.toolbar.setNavigationIcon(R.drawable.arrow_down_ondark);
        this.toolbar.getNavigationIcon().setTint(ThemeColors.resolveAttrColor(getContext(), R.attr.colorOnPrimary, ViewCompat.MEASURED_STATE_MASK));
        this.toolbar.setNavigationContentDescription(R.string.close);
        // The down-arrow navigation icon carries the close description, and its clicks go to
        // ClickHandler action 8.
        this.toolbar.setNavigationOnClickListener(new ClickHandler(this, 8));
        int intValue = ((Integer) this.viewModel.getStatusBarHeight().getValue()).intValue();
        // Top padding only, which pushes the toolbar content below the status bar; with the seeded
        // value of 0 there is no offset.
        this.toolbar.setPadding(0, intValue, 0, 0);
        // Arguments must be set before display, and the key "ur;" matches what LinkSpan writes; a
        // fragment created without arguments fails here.
        String string = getArguments().getString("ur;");
        AppLog.debug("g", "webview url = " + string);
        String string2 = getArguments().getString("title");
        this.toolbar.setTitle(string2);
        AppLog.debug("g", "webview title = " + string2);
        WebView webView = (WebView) inflate.findViewById(R.id.about_url_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(AndroidUtils.userAgent(getActivity()));
        webView.setWebViewClient(new MultiWebViewClient(this, 1));
        webView.loadUrl(string);
        return inflate;
    }
}
