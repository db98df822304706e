/*
 * Builds the free-trial subscription dialog. onCreateView themes and inflates the layout, and
 * onViewCreated fills a feature pager whose pages depend on feature flags, links a tab indicator
 * to it, and sets up the video, titles and terms text. onViewCreated also keeps references to the
 * header, scroll area, button bar, placeholder and terms text. applyInsets later uses those
 * references to push the header below the top inset, lift the trial buttons above the bottom inset
 * and size the info area to the space left. applyInsets therefore relies on onViewCreated having
 * run first.
 */
package app.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager2.widget.ViewPager2;

import app.config.LazyFactory;
import events.AnalyticsEvent;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mxdata.dubaimetro.Market.R;

import java.util.ArrayList;

public class FreeTrialDialogFragment extends BaseSubscriptionDialog {

  /**
   * Assigned in onViewCreated and read by applyInsets; these references stay null until the view
   * has been created.
   */
  public TextView termsText;
  public ScrollView scrollView;
  public ViewGroup headerLayout;
  public ViewGroup trialButtonLayout;
  public View buttonPlaceholder;

  public ViewGroup scrollableArea;

  public static final int DEFAULT_VALUE2 = 0;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The style is applied with force set to true, so its attributes override the current theme's.
    // It must run before inflation so the layout resolves them.
    this.getContext().getTheme().applyStyle(R.style.SubscriptionDialogTheme, true);
    return inflater.inflate(R.layout.subscription_free_trial_dialog, container);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.initSubscription();
    ViewGroup functionalitySection = (ViewGroup)view.findViewById(R.id.subscription_functionality_section);
    this.setupPurchaseOverlay(view, new FreeTrialOfferView(), functionalitySection);
    TabLayout pageIndicator = (TabLayout)view.findViewById(R.id.page_indicator);
    ViewPager2 infoPager = (ViewPager2)view.findViewById(R.id.sub_info_pager);
    ArrayList pages = new ArrayList();
    // Pages appear in the order they are added. The three unconditional pages always show and each
    // enabled flag adds one more, so the pager holds three to six pages.
    pages.add(new SubscriptionInfoContent(R.drawable.subscription_feature_maps, R.string.automagic_maps, R.string.automagic_maps_explanation, "maps"));
    if (LazyFactory.officialMapsEnabled) {
      pages.add(new SubscriptionInfoContent(R.drawable.subscription_feature_maps, R.string.official_maps, R.string.official_maps_explanation, "maps"));
    }

    pages.add(new SubscriptionInfoContent(R.drawable.subscription_feature_ads, R.string.vip_treatment, R.string.no_ads_ever, "no_ads"));
    if (LazyFactory.carriageExitsEnabled) {
      pages.add(new SubscriptionInfoContent(R.drawable.subscription_feature_exits, R.string.carriage_exits, R.string.quickly_change_speedy_exits, "priority_support"));
    }

    if (LazyFactory.firstLastTimesEnabled) {
      pages.add(new SubscriptionInfoContent(R.drawable.subscription_feature_first_last, R.string.first_last_times, R.string.early_birds_night_owls, "priority_support"));
    }

    pages.add(new SubscriptionInfoContent(R.drawable.subscription_feature_support, R.string.never_be_lost_again, R.string.priority_support, "priority_support"));
    this.setupPager(infoPager, pages);
    (new TabLayoutMediator(pageIndicator, infoPager, new AnalyticsEvent(13))).attach();
    this.setupVideo((VideoView)view.findViewById(R.id.subscription_video));
    TextView appNameText = (TextView)view.findViewById(R.id.subscription_app_name);
    TextView subscriptionTypeText = (TextView)view.findViewById(R.id.subscription_subscription_type);
    appNameText.setText(this.getString(R.string.app_name));
    subscriptionTypeText.setText(LazyFactory.subscriptionTypeName);
    this.termsText = (TextView)view.findViewById(R.id.subscription_terms_text);
    this.setupTermsText(this.termsText);
    this.headerLayout = (ViewGroup)view.findViewById(R.id.subscription_header);
    this.scrollableArea = (ViewGroup)view.findViewById(R.id.scrollable_subscription_area);
    this.trialButtonLayout = (ViewGroup)view.findViewById(R.id.free_trial_button_layout);
    this.buttonPlaceholder = view.findViewById(R.id.button_placeholder);
    ImageView headerFade = (ImageView)view.findViewById(R.id.subscription_header_fade);
    // The fade starts hidden; the variant 0 listener set below shows it once the scroll offset
    // passes its threshold and hides it again near the top.
    headerFade.setVisibility(View.GONE);
    this.scrollView = (ScrollView)view.findViewById(R.id.free_trial_scroll);
    this.scrollView.setOnScrollChangeListener(new ScrollFadeListener(headerFade, 0));
  }

  @Override
  public final void applyInsets(int topMargin, int bottomMargin) {
    DebugLog.debug("d0", androidx.datastore.preferences.protobuf.a_2.j("onScreenBoundsChanged top[", topMargin, "] bottom[", bottomMargin, "]"));
    // Without an attached context the resource lookups below would fail, so the whole resize is
    // skipped.
    if (this.getContext() != null) {
      RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams)this.headerLayout.getLayoutParams();
      // The header's top margin only grows: a margin of 24 followed by a call with 48 becomes 48,
      // and a later call with 0 leaves it at 48.
      if (topMargin > headerParams.topMargin) {
        DebugLog.debug("d0", "onScreenBoundsChanged changed headerParams to " + topMargin);
        headerParams.topMargin = topMargin;
        this.headerLayout.setLayoutParams(headerParams);
      }

      DebugLog.debug("d0", "header height " + this.headerLayout.getHeight());
      RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams)this.trialButtonLayout.getLayoutParams();
      buttonLayoutParams.bottomMargin = bottomMargin;
      this.trialButtonLayout.setLayoutParams(buttonLayoutParams);
      LinearLayout.LayoutParams termsParams = (LinearLayout.LayoutParams)this.termsText.getLayoutParams();
      // Heights come from the last layout pass. A 200px button bar and a 48px bottom inset give
      // the terms text a 248px bottom margin, so its end can scroll above the button bar.
      termsParams.bottomMargin = this.trialButtonLayout.getHeight() + bottomMargin;
      this.termsText.setLayoutParams(termsParams);
      int buttonsHeight = this.trialButtonLayout.getHeight();
      DebugLog.debug("d0", "set height of buttons to " + buttonsHeight);
      RelativeLayout.LayoutParams placeholderParams = (RelativeLayout.LayoutParams)this.buttonPlaceholder.getLayoutParams();
      // The placeholder matches the button bar minus one vertical_double_margin, for example 200 -
      // 32 = 168px.
      placeholderParams.height = buttonsHeight - this.getContext().getResources().getDimensionPixelSize(R.dimen.vertical_double_margin);
      this.buttonPlaceholder.setLayoutParams(placeholderParams);
      int scrollHeight = this.scrollView.getHeight();
      int occupiedHeight = this.headerLayout.getHeight() + topMargin + bottomMargin;
      // The info area gets what remains of the scroll view after the header, both insets and one
      // vertical_double_margin: 1800 - (32 + 300 + 48 + 40) = 1380px.
      int infoAreaHeight = scrollHeight - (this.getContext().getResources().getDimensionPixelSize(R.dimen.vertical_double_margin) + occupiedHeight);
      DebugLog.debug("d0", "scroll height " + this.scrollView.getHeight());
      DebugLog.debug("d0", "set height of info area to " + infoAreaHeight);
      LinearLayout.LayoutParams infoAreaParams = (LinearLayout.LayoutParams)this.scrollableArea.getLayoutParams();
      infoAreaParams.height = infoAreaHeight;
      // Starts the info area just below the header and the top inset, for example 300 + 48 =
      // 348px.
      infoAreaParams.topMargin = this.headerLayout.getHeight() + topMargin;
      this.scrollableArea.setLayoutParams(infoAreaParams);
    }

  }
}
