/*
 * Shows a web page under a toolbar, taking the URL, title and an analytics id from the fragment's
 * arguments, which must hold "url", "name" and "analyticsid". onCreateView builds the toolbar,
 * stores the analytics id in the activity-scoped MapViewModel's current-route LiveData, and loads
 * the page in a WebView with JavaScript enabled. onResume logs that stored id as an event each
 * time the fragment resumes. MenuUtils.onOpen in onCreateView is paired with MenuUtils.onClose in
 * onDestroyView, so each created view opens and closes once.
 */
package app.debug;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.app.AppController;
import com.mxdata.dubaimetro.Market.R;

import ui.ClickHandler;
import app.logging.Logger2;
import app.map.MapViewModel;
import app.theme.ThemeColors;
import app.util.AndroidUtils;
import container.AppContainer;
import util.log.AppLog;

public class AboutUrlFragment extends Fragment {
    public static final int DEFAULT_FLAGS = 0;
    public WebView webView;
    public Toolbar toolbar;
    public MapViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater
                .inflate(R.layout.about_url_fragment, container, false);

        toolbar = v.findViewById(R.id.about_url_toolbar);
        // Scoped to the activity, so this fragment shares the same MapViewModel instance as other
        // fragments of that activity.
        viewModel = new ViewModelProvider(getActivity()).get(MapViewModel.class);
        toolbar.setNavigationIcon(R.drawable.arrow_left_ondark);
        int defaultColor = ThemeColors.resolveColor(getContext(), R.attr.colorOnPrimary, Color.BLACK);
        // getNavigationIcon is non-null here because the icon was set on the line above; the tint
        // uses the theme's colorOnPrimary, falling back to black.
        toolbar.getNavigationIcon().setTint(defaultColor);
        toolbar.setNavigationContentDescription(R.string.back);
        toolbar.setNavigationOnClickListener(new ClickHandler(this, 6));

        MenuUtils.onOpen();

        // The toolbar's top padding is this LiveData value; it is unboxed to int, so it must
        // already be set, since a null value throws when passed to setPadding.
        Integer statusBarHeight = viewModel.getStationCount().getValue();
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        // getArguments must be non-null; missing keys give null strings, and a null title simply
        // leaves the toolbar untitled.
        Bundle args = this.getArguments();
        String url = args.getString("url");
        AppLog.debug("o", "webview url = " + url);
        String title = args.getString("name");
        toolbar.setTitle(title);

        String analyticsId = args.getString("analyticsid");
        // Stored in the view model rather than a field so onResume can read it back and log it on
        // every resume.
        viewModel.getCurrentRoute().setValue(analyticsId);

        webView = v.findViewById(R.id.about_url_webview);

        WebSettings webSettings = webView.getSettings();
        // The user agent comes from the app's helper instead of the WebView default.
        webSettings.setUserAgentString(AndroidUtils.userAgent(getActivity()));
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new MultiWebViewClient(this, 0));

        webView.setOnScrollChangeListener(new ScrollChangeListener(this, 1));


        webView.loadUrl(url);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().logEvent((String) viewModel.getCurrentRoute().getValue());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MenuUtils.onClose();
    }

    /**
     * Uses an instant animation while the flag is set, the default transition otherwise.
     */
    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if(!Logger2.initialized){
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        // A zero duration makes the transition finish immediately, so the fragment appears or
        // disappears without visible motion.
        InstantAnimation a = new InstantAnimation();
        a.setDuration(0);
        return a;
    }

    /**
     * Closes the overlay through the app controller first, then fades the WebView to fully
     * transparent over 200 ms; AppContainer.instance.controller must be an AppController or the
     * cast throws.
     */
    public void dismissWithFade() {
        AppController c = (AppController) AppContainer.instance.controller;
        c.closeOverlay();
        webView.animate().alpha(0.0f)
                .setDuration(200)
                .start();
    }
}
