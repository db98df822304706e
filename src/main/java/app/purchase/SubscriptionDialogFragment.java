/*
 * Shows the subscription upsell screen. onCreateView applies the dialog theme and inflates the
 * layout. onViewCreated wires the purchase section, close button, feature pager with its page
 * indicator, video, header texts and terms text, and caches the views that applyInsets later
 * resizes. applyInsets shifts the close button, header, button bar, terms text and scrollable
 * feature area around the given top and bottom insets. It reads the cached fields and current view
 * heights, so it depends on onViewCreated having run, and its sizes are meaningful only after the
 * views have been laid out.
 */
package app.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mxdata.dubaimetro.Market.R;

import java.util.ArrayList;

import events.AnalyticsEvent;
import app.config.LazyFactory;
import ui.ClickHandler;

public class SubscriptionDialogFragment extends BaseSubscriptionDialog {
    public static final int NO_OFFSET = 0;
    public ImageButton closeButton;
    public ViewGroup headerLayout;
    public View buttonPlaceholder;
    public ViewGroup buttonLayout;
    public TextView termsText;
    public ScrollView upsellScroll;
    public ViewGroup scrollableArea;

    @Override // app.purchase.BaseSubscriptionDialog
    public final void applyInsets(int top, int bottom) {
        DebugLog.debug("e0", androidx.datastore.preferences.protobuf.a_2.j("onScreenBoundsChanged top[", top, "] bottom[", bottom, "]"));
        // Returns when the fragment has no context, since every margin below comes from context
        // resources.
        if (getContext() == null) {
            return;
        }
        RelativeLayout.LayoutParams closeButtonLayoutParams = (RelativeLayout.LayoutParams) this.closeButton.getLayoutParams();
        // Example: a half margin of 8 px and a top inset of 48 give a close-button top margin of
        // 56.
        int closeButtonMargin = getContext().getResources().getDimensionPixelSize(R.dimen.vertical_half_margin) + top;
        // A top inset of 0 never changes the close button, and an unchanged value skips the
        // relayout that setLayoutParams would request.
        if (closeButtonLayoutParams.topMargin != closeButtonMargin && top > 0) {
            DebugLog.debug("e0", "onScreenBoundsChanged changed closeButtonLayoutParams to " + closeButtonMargin);
            closeButtonLayoutParams.topMargin = closeButtonMargin;
            this.closeButton.setLayoutParams(closeButtonLayoutParams);
        }
        RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) this.headerLayout.getLayoutParams();
        // The header's top margin only grows. With a margin of 0, a top of 48 sets it to 48, and a
        // later top of 24 leaves it at 48.
        if (top > headerLayoutParams.topMargin) {
            DebugLog.debug("e0", "onScreenBoundsChanged changed headerParams to " + top);
            headerLayoutParams.topMargin = top;
            this.headerLayout.setLayoutParams(headerLayoutParams);
        }
        DebugLog.debug("e0", "header height " + this.headerLayout.getHeight());
        RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) this.buttonLayout.getLayoutParams();
        buttonLayoutParams.bottomMargin = bottom;
        this.buttonLayout.setLayoutParams(buttonLayoutParams);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) this.termsText.getLayoutParams();
        // Pushes the terms text up past the button bar and the bottom inset: a button height of
        // 200 and a bottom of 30 give a margin of 230.
        linearLayoutParams.bottomMargin = this.buttonLayout.getHeight() + bottom;
        this.termsText.setLayoutParams(linearLayoutParams);
        int newHeight = this.buttonLayout.getHeight();
        DebugLog.debug("e0", "set height of buttons to " + newHeight);
        RelativeLayout.LayoutParams placeholderParams = (RelativeLayout.LayoutParams) this.buttonPlaceholder.getLayoutParams();
        // The placeholder height is the button height minus the double margin; for example, 200
        // minus 32 gives 168.
        placeholderParams.height = newHeight - getContext().getResources().getDimensionPixelSize(R.dimen.vertical_double_margin);
        this.buttonPlaceholder.setLayoutParams(placeholderParams);
        // The space left for the feature area is the scroll height minus the header, both insets
        // and the double margin, for example 1800 - (300 + 48 + 30 + 32) = 1390.
        int upsellScrollableAreaHeight = this.upsellScroll.getHeight() - ((this.headerLayout.getHeight() + top + bottom) + getContext().getResources().getDimensionPixelSize(R.dimen.vertical_double_margin));
        DebugLog.debug("e0", "scroll height " + this.upsellScroll.getHeight());
        DebugLog.debug("e0", "set height of info area to " + upsellScrollableAreaHeight);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.scrollableArea.getLayoutParams();
        layoutParams.height = upsellScrollableAreaHeight;
        // Starts the area just under the header, which itself sits top pixels down: 48 + 300 =
        // 348.
        layoutParams.topMargin = top + this.headerLayout.getHeight();
        this.scrollableArea.setLayoutParams(layoutParams);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing true for force makes the style's attributes replace ones already set on the
        // theme, before inflation reads them.
        getContext().getTheme().applyStyle(R.style.SubscriptionDialogTheme, true);
        return inflater.inflate(R.layout.subscription_upsell_dialog, container);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(final View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs the base class setup before any subscription views are wired.
        initSubscription();
        ViewGroup purchaseOverlay = view.findViewById(R.id.subscription_functionality_section);
        setupPurchaseOverlay(view, new SubscriptionUpsellPresenter(), purchaseOverlay);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.sub_close_button);
        this.closeButton = imageButton;
        // Keeps the button in closeButton because applyInsets adjusts its margin.
        imageButton.setOnClickListener(new ClickHandler(this, 14));
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.page_indicator);
        ViewPager2 viewPager2 = (ViewPager2) view.findViewById(R.id.sub_info_pager);
        // The page list always holds the default intro page plus the no-ads, priority support and
        // automagic maps pages, so at least 4 pages. The widget, first/last times, carriage exits
        // and official maps pages are each added when their LazyFactory flag is set, for at most 8
        // pages. Several pages share the key priority_support or maps.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new SubscriptionInfoContent());
        arrayList.add(new SubscriptionInfoContent(R.drawable.subscription_feature_ads, R.string.vip_treatment, R.string.no_ads_ever, "no_ads"));
        if (LazyFactory.enhancedWidgetEnabled) {
            arrayList.add(new SubscriptionInfoContent(R.drawable.subscription_feature_widgets, R.string.enhanced_widget, R.string.quick_access_status, "widget"));
        }
        if (LazyFactory.firstLastTimesEnabled) {
            arrayList.add(new SubscriptionInfoContent(R.drawable.subscription_feature_first_last, R.string.first_last_times, R.string.early_birds_night_owls, "priority_support"));
        }
        if (LazyFactory.carriageExitsEnabled) {
            arrayList.add(new SubscriptionInfoContent(R.drawable.subscription_feature_exits, R.string.carriage_exits, R.string.quickly_change_speedy_exits, "priority_support"));
        }
        arrayList.add(new SubscriptionInfoContent(R.drawable.subscription_feature_support, R.string.never_be_lost_again, R.string.priority_support, "priority_support"));
        arrayList.add(new SubscriptionInfoContent(R.drawable.subscription_feature_maps, R.string.automagic_maps, R.string.automagic_maps_explanation, "maps"));
        if (LazyFactory.officialMapsEnabled) {
            arrayList.add(new SubscriptionInfoContent(R.drawable.subscription_feature_maps, R.string.official_maps, R.string.official_maps_explanation, "maps"));
        }
        setupPager(viewPager2, arrayList);
        // TabLayoutMediator.attach throws IllegalStateException if the pager has no adapter yet,
        // so this call stays after setupPager. AnalyticsEvent(14) is passed as the tab
        // configuration strategy.
        new TabLayoutMediator(tabLayout, viewPager2, new AnalyticsEvent(14)).attach();
        VideoView videoView = (VideoView) view.findViewById(R.id.subscription_video);
        setupVideo(videoView);
        TextView appNameText = (TextView) view.findViewById(R.id.subscription_app_name);
        TextView subTypeText = (TextView) view.findViewById(R.id.subscription_subscription_type);
        appNameText.setText(getString(R.string.app_name));
        subTypeText.setText(LazyFactory.subscriptionTypeName);
        this.headerLayout = (ViewGroup) view.findViewById(R.id.subscription_header);
        this.scrollableArea = (ViewGroup) view.findViewById(R.id.scrollable_subscription_area);
        this.buttonLayout = (ViewGroup) view.findViewById(R.id.upsell_button_layout);
        this.buttonPlaceholder = view.findViewById(R.id.button_placeholder);
        ImageView headerDivider = (ImageView) view.findViewById(R.id.subscription_header_fade);
        // Value 8 is View.GONE, so the header fade image starts hidden and takes no space. The
        // image is handed to the scroll listener below.
        headerDivider.setVisibility(8);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.upsell_scroll);
        this.upsellScroll = scrollView;
        scrollView.setOnScrollChangeListener(new ScrollFadeListener(headerDivider, 1));
        TextView textView = (TextView) view.findViewById(R.id.subscription_terms_text);
        this.termsText = textView;
        // The terms text is cached for applyInsets, which sets its bottom margin.
        setupTermsText(textView);
    }
}
