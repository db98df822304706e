/*
 * Drives a three-tier subscription picker and its purchase button. bindViews looks up the views,
 * attaches click listeners, starts loadSkus and observes selectedChoice. When products arrive,
 * onSubscriptionsLoaded fills the left, center and right tiers from remote config or built-in
 * defaults, matches each tier to a loaded product, derives an analytics label and posts the
 * preselected tier. startPurchase passes the selected tier's product and offer token to the
 * purchase launcher, while showFailure and trackSuccess reset the button and report outcomes to
 * analytics. The tier objects, the choices array and selectedChoice are shared state, and
 * bindViews must run before any method that touches the views.
 */
package app.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import app.analytics.Analytics;
import app.callbacks.TaskRunner;
import app.config.Defaults;
import app.config.LazyFactory;
import app.debug.LiveDataObserver;
import app.icons.LineIconProvider;
import app.interaction.InteractionController;
import app.layout.LayoutListener;
import app.remoteconfig.RemoteConfigManager;
import app.shortcuts.BackgroundTask;
import app.task.BasePlanMatch;
import app.task.PricingPhase;
import app.task.ProductDetails;

import com.airbnb.lottie.LottieAnimationView;
import com.mxdata.dubaimetro.Market.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SubscriptionUpsellPresenter implements SubscriptionScreenCallbacks, SubscriptionCallback {

  public BaseSubscriptionDialog fragment;
  public PurchaseLauncher purchaseHandler;
  public InteractionController lifecycleHelper;
  /**
   * Holds the tier to purchase. onSubscriptionsLoaded posts the tier marked selected, or null when
   * none is, and startPurchase, showFailure and trackSuccess all read it.
   */
  public final MutableLiveData selectedChoice = new MutableLiveData();
  public Button upgradeButton;
  public ConstraintLayout choiceLayout;
  public ProgressBar loadingBar;

  public View leftButton;
  public View rightButton;
  public View centerButton;
  /**
   * Set by setupOffer; when true, startPurchase logs the Welcome_Privacy upgrade event instead of
   * the purchase-screen one.
   */
  public boolean fromWelcome = false;

  public final SubscriptionTierView leftChoice = new SubscriptionTierView();
  public final SubscriptionTierView centerChoice = new SubscriptionTierView();
  public final SubscriptionTierView rightChoice = new SubscriptionTierView();
  /**
   * Filled left, center, right only in onSubscriptionsLoaded; until then its slots are null, which
   * is why the analytics loops skip null entries.
   */
  public final SubscriptionTierView[] choices = new SubscriptionTierView[3];

  public static final int DEFAULT_INDEX;

  static {
    DEFAULT_INDEX = 0;
  }

  /**
   * Registered on the choice layout's view tree in bindViews.
   */
  public final LayoutListener layoutListener = new LayoutListener(this, 7);

  @Override
  public final void showFailure(boolean track, boolean isInteraction) {
    this.loadingBar.setVisibility(View.GONE);
    this.upgradeButton.setVisibility(View.VISIBLE);

    try {
      // loadAnimation throws for a missing resource; catching it lets the try-again text below
      // still be set.
      Animation failureAnim = AnimationUtils.loadAnimation(this.upgradeButton.getContext(), R.anim.subscription_fail_shake);
      // The loaded shake animation is handed to a task posted 500ms later on the button, after the
      // button has been made visible again.
      this.upgradeButton.postDelayed(new BackgroundTask(5, this, failureAnim), 500L);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // startPurchase compares the button text with this string to detect a retry, so the label also
    // serves as state.
    this.upgradeButton.setText(R.string.try_again);
    // Logged only when asked to and a tier is selected; both load paths pass false. Only the first
    // tier whose product ID matches is logged, with isInteraction sent as the cancelled flag.
    if (track && this.selectedChoice.getValue() != null) {
      for (final SubscriptionTierView sku : this.choices) {
        if (sku != null && ((SubscriptionTierView)this.selectedChoice.getValue()).productId.equals(sku.productId)) {
          Bundle params = new Bundle();
          params.putString("product", sku.label);
          params.putBoolean("cancelled", isInteraction);
          params.putString("product_id", sku.productId);
          params.putString("base_plan_id", sku.basePlanId);
          Analytics.logEventWithParams("Sub_PurchaseScreen_SubFail", params);
          break;
        }
      }
    }

  }

  public final void loadSkus() {
    androidx.core.view.inputmethod.b callback = new androidx.core.view.inputmethod.b(this, 6);
    DebugLog.debug("d0", "getSkus");
    // Queues the callback, wrapped in a TaskRunner, until the remote config manager reports ready.
    // bindViews and both reload paths in startPurchase call this.
    RemoteConfigManager.getInstance().runWhenReady(new TaskRunner(callback, 21));
  }

  @Override
  public final void setupOffer(FragmentActivity activity, ViewGroup container, boolean fromWelcome) {
    this.fromWelcome = fromWelcome;
    // Inflating with a null parent drops the layout root's own layout_ attributes, so the
    // container's default layout params apply once the view is added.
    container.addView(LayoutInflater.from(activity).inflate(R.layout.subscription_upsell_choices, (ViewGroup)null));
  }

  @Override
  public final void trackSuccess() {
    if (this.selectedChoice.getValue() != null) {

      for (final SubscriptionTierView sku : this.choices) {
        // Matches on the selected tier's loaded product ID, so onSubscriptionsLoaded must already
        // have set product. Unlike showFailure there is no break, so two tiers sharing a product
        // ID each log an event.
        if (sku != null && ((SubscriptionTierView)this.selectedChoice.getValue()).product.productId.equals(sku.productId)) {
          Bundle params = new Bundle();
          if (!SubscriptionManager.getInstance().encodedPayload.equals("")) {
            params.putString("source", SubscriptionManager.getInstance().encodedPayload);
          }

          if (SubscriptionManager.getInstance().savedState != null) {
            params.putAll(SubscriptionManager.getInstance().savedState);
          }

          // These keys are written after putAll, so they overwrite any same-named keys copied from
          // the saved state.
          params.putString("product", sku.label);
          params.putString("product_id", sku.productId);
          params.putString("base_plan_id", sku.basePlanId);
          Analytics.logEventWithParams("Sub_PurchaseScreen_SubSuccess", params);
        }
      }
    }

  }

  @Override
  public final void onSubscriptionsLoaded(ArrayList products) {
    // An empty list shows the failure state without logging a purchase failure, since track is
    // false.
    if (products.size() == 0) {
      Analytics.logEvent("WARNING_no_subscriptions_loaded");
      this.showFailure(false, false);
    } else {
      // Ends up as the last tier whose selected flag is set, so with several selected the
      // right-most wins; it stays null when none is.
      SubscriptionTierView defaultRight = null;
      DebugLog.debug("b0", "onSubscriptionsReceivedFromBillingManager");

      DebugLog.debug("b0", "onSubscriptionsReceivedFromBillingManager gotSkus " + products.toString());
      if (Defaults.isRemoteConfigValid()) {
        DebugLog.debug("b0", "onSubscriptionsReceivedFromBillingManager valid remote config, setting up");

        LineIconProvider choiceConfig = Defaults.getChoiceConfig("left");
        this.leftChoice.rootView = this.leftButton;
        // A missing or invalid config leaves this tier's fields as they were, because the tier
        // objects are final and reused across loads; only rootView is always reassigned.
        if (choiceConfig != null && choiceConfig.isValid()) {
          DebugLog.debug("b0", "left valid, init");
          this.leftChoice.selected = choiceConfig.config.optBoolean("selected", false);
          this.leftChoice.productId = choiceConfig.config.optString("android_id");
          // base_plan_id and offer_id fall back to an explicit null when the key is absent.
          this.leftChoice.basePlanId = choiceConfig.config.optString("base_plan_id", (String)null);
          this.leftChoice.offerId = choiceConfig.config.optString("offer_id", (String)null);
          this.leftChoice.popular = choiceConfig.config.optBoolean("show_popular", false);
          this.leftChoice.monthlyPriceEnabled = choiceConfig.config.optBoolean("show_monthly_breakdown", false);
          // An empty analytic_product_id leaves the label to be derived in the product loop below.
          this.leftChoice.label = choiceConfig.config.optString("analytic_product_id");
        }

        DebugLog.debug("b0", "remote left [" + this.leftChoice.productId + "] [" + this.leftChoice.label + "]");
        choiceConfig = Defaults.getChoiceConfig("center");
        this.centerChoice.rootView = this.centerButton;
        if (choiceConfig != null && choiceConfig.isValid()) {
          DebugLog.debug("b0", "center valid, init");

          this.centerChoice.selected = choiceConfig.config.optBoolean("selected", false);
          this.centerChoice.productId = choiceConfig.config.optString("android_id");
          this.centerChoice.basePlanId = choiceConfig.config.optString("base_plan_id", (String)null);
          this.centerChoice.offerId = choiceConfig.config.optString("offer_id", (String)null);
          this.centerChoice.popular = choiceConfig.config.optBoolean("show_popular", false);
          this.centerChoice.monthlyPriceEnabled = choiceConfig.config.optBoolean("show_monthly_breakdown", false);
          this.centerChoice.label = choiceConfig.config.optString("analytic_product_id");
        }

        DebugLog.debug("b0", "remote center [" + this.centerChoice.productId + "] [" + this.centerChoice.label + "]");
        choiceConfig = Defaults.getChoiceConfig("right");
        this.rightChoice.rootView = this.rightButton;
        if (choiceConfig != null && choiceConfig.isValid()) {
          DebugLog.debug("b0", "right valid, init");

          this.rightChoice.selected = choiceConfig.config.optBoolean("selected", false);
          this.rightChoice.productId = choiceConfig.config.optString("android_id");
          this.rightChoice.basePlanId = choiceConfig.config.optString("base_plan_id", (String)null);
          this.rightChoice.offerId = choiceConfig.config.optString("offer_id", (String)null);
          this.rightChoice.popular = choiceConfig.config.optBoolean("show_popular", false);
          this.rightChoice.monthlyPriceEnabled = choiceConfig.config.optBoolean("show_monthly_breakdown", false);
          this.rightChoice.label = choiceConfig.config.optString("analytic_product_id");
        }

        DebugLog.debug("b0", "remote right [" + this.rightChoice.productId + "] [" + this.rightChoice.label + "]");
      } else {
        DebugLog.debug("b0", "onSubscriptionsReceivedFromBillingManager invalid remote config, setting up defaults");

        SubscriptionManager.getInstance();
        // The default list must hold at least three entries, read at indexes 0, 1 and 2; any fewer
        // throws IndexOutOfBoundsException. Labels are not set here, so empty ones are derived in
        // the loop below.
        ArrayList<SubscriptionItem> defaultSkus = new ArrayList<>(Arrays.asList(LazyFactory.defaultSubscriptions));
        DebugLog.debug("b0", "onSubscriptionsReceivedFromBillingManager defaults are [" + defaultSkus + "]");
        this.leftChoice.rootView = this.leftButton;
        this.leftChoice.selected = false;
        this.leftChoice.productId = defaultSkus.get(0).id;
        this.leftChoice.basePlanId = defaultSkus.get(0).basePlanId;
        this.leftChoice.offerId = defaultSkus.get(0).offerId;
        this.leftChoice.popular = false;
        this.leftChoice.monthlyPriceEnabled = false;
        DebugLog.debug("b0", "onSubscriptionsReceivedFromBillingManager default left [" + this.leftChoice.productId + "][" + this.leftChoice.basePlanId + "][" + this.leftChoice.offerId + "] [" + this.leftChoice.label + "]");
        this.centerChoice.rootView = this.centerButton;
        // Without valid remote config the center tier is preselected, flagged popular and shows
        // the monthly breakdown; the side tiers get none of these.
        this.centerChoice.selected = true;
        this.centerChoice.productId = defaultSkus.get(1).id;
        this.centerChoice.basePlanId = defaultSkus.get(1).basePlanId;
        this.centerChoice.offerId = defaultSkus.get(1).offerId;
        this.centerChoice.popular = true;
        this.centerChoice.monthlyPriceEnabled = true;
        DebugLog.debug("b0", "onSubscriptionsReceivedFromBillingManager default center [" + this.centerChoice.productId + "][" + this.centerChoice.basePlanId + "][" + this.centerChoice.offerId + "] [" + this.centerChoice.label + "]");
        this.rightChoice.rootView = this.rightButton;
        this.rightChoice.selected = false;
        this.rightChoice.productId = defaultSkus.get(2).id;
        this.rightChoice.basePlanId = defaultSkus.get(2).basePlanId;
        this.rightChoice.offerId = defaultSkus.get(2).offerId;
        this.rightChoice.popular = false;
        this.rightChoice.monthlyPriceEnabled = false;
        DebugLog.debug("b0", "onSubscriptionsReceivedFromBillingManager default right [" + this.rightChoice.productId + "][" + this.rightChoice.basePlanId + "][" + this.rightChoice.offerId + "] [" + this.rightChoice.label + "]");
      }

      this.choices[0] = this.leftChoice;
      this.choices[1] = this.centerChoice;
      this.choices[2] = this.rightChoice;

      for (SubscriptionTierView choice : this.choices) {
        ProductDetails sku = com.bumptech.glide.d_2.A(choice.productId, products);
        // The matched product must be non-null, since its productId is read straight away.
        DebugLog.debug("b0", "onSubscriptionsReceivedFromBillingManager sku match " + sku.productId);
        choice.product = sku;
        String productType = sku.productType;
        if ("subs".equalsIgnoreCase(productType)) {
          // The offer tag is cached on the tier so startPurchase can use it directly. One-time
          // products keep whatever offerTag they already had.
          choice.offerTag = com.bumptech.glide.d_2.C(sku, choice.basePlanId, choice.offerId).offerTag;
        }

        if (choice.label == null || choice.label.length() == 0) {
          DebugLog.debug("b0", "onSubscriptionsReceivedFromBillingManager we don't have an analytic suffix for this sku, so add one");
          SubscriptionManager.getInstance();
          String analyticName;
          if (!"subs".equalsIgnoreCase(productType)) {
            // one-time products: known legacy SKUs are tagged as such, anything else is a lifetime purchase
            analyticName = "lifetime";
            // Only the first five ADDON_PRODUCT_IDS entries are compared.
            for (int index = 0; index < 5; index++) {
              if (SubscriptionManager.ADDON_PRODUCT_IDS[index].equals(sku.productId)) {
                analyticName = "legacy";
                break;
              }
            }
          } else {
            BasePlanMatch offer = com.bumptech.glide.d_2.C(sku, choice.basePlanId, choice.offerId);
            if (offer != null) {
              // the name is built from the billing period of the last phase, marked when the first phase is free
              List phases = offer.pricing.phases;
              analyticName = ((PricingPhase)phases.get(phases.size() - 1)).billingPeriod;
              String freeTrialSuffix;
              if (((PricingPhase)phases.get(0)).priceAmountMicros == 0L) {
                freeTrialSuffix = "_FT";
              } else {
                freeTrialSuffix = "";
              }

              // Example: a free P1W trial phase followed by P1Y at a price gives period P1Y and a
              // zero first price, so the label is 12M_FT; a priced P1M plan gives 1M. A period
              // outside these five, such as P2M, is kept as-is without the suffix.
              if ("P1W".equals(analyticName)) {
                analyticName = "1W".concat(freeTrialSuffix);
              } else if ("P1M".equals(analyticName)) {
                analyticName = "1M".concat(freeTrialSuffix);
              } else if ("P3M".equals(analyticName)) {
                analyticName = "3M".concat(freeTrialSuffix);
              } else if ("P6M".equals(analyticName)) {
                analyticName = "6M".concat(freeTrialSuffix);
              } else if ("P1Y".equals(analyticName)) {
                analyticName = "12M".concat(freeTrialSuffix);
              }
            } else {
              // A subscription with no matching base plan or offer is labelled unknown.
              analyticName = "unknown";
            }
          }

          choice.label = analyticName;
          DebugLog.debug("b0", "onSubscriptionsReceivedFromBillingManager new analytic for [" + sku.productId + "] is [" + choice.label + "]");
        } else {
          DebugLog.debug("b0", "onSubscriptionsReceivedFromBillingManager analytic for [" + sku.productId + "] is [" + choice.label + "]");
        }

        if (choice.selected) {
          DebugLog.debug("b0", "onSubscriptionsReceivedFromBillingManager sku selected " + choice.productId);
          defaultRight = choice;
        }
      }

      DebugLog.debug("b0", "onSubscriptionsReceivedFromBillingManager postValue");
      // postValue may be called from any thread and hands the value to the main thread, so the
      // observer registered in bindViews sees it after this method returns.
      this.selectedChoice.postValue(defaultRight);
    }

  }

  @Override
  public final void onSubscriptionsFailed() {
    this.showFailure(false, false);
  }

  @Override
  public final void bindViews(BaseSubscriptionDialog subDialogFragment, View container, PurchaseLauncher purchaseLauncher) {
    this.fragment = subDialogFragment;
    // getViewLifecycleOwner throws when the fragment has no view, so bindViews must run after the
    // fragment's view is created.
    this.lifecycleHelper = new InteractionController(subDialogFragment.getViewLifecycleOwner());
    this.choiceLayout = (ConstraintLayout)container.findViewById(R.id.sub_choice_layout);
    this.loadingBar = (ProgressBar)container.findViewById(R.id.subscription_loading_bar);
    this.upgradeButton = (Button)container.findViewById(R.id.sub_upgrade_button);
    this.leftButton = container.findViewById(R.id.button_left);
    this.centerButton = container.findViewById(R.id.button_center);
    this.rightButton = container.findViewById(R.id.button_right);
    this.purchaseHandler = purchaseLauncher;
    LottieAnimationView leftRays = (LottieAnimationView)container.findViewById(R.id.god_ray_left);
    this.leftChoice.animation = leftRays;
    LottieAnimationView centerRays = (LottieAnimationView)container.findViewById(R.id.god_ray_center);
    this.centerChoice.animation = centerRays;
    LottieAnimationView rightRays = (LottieAnimationView)container.findViewById(R.id.god_ray_right);
    this.rightChoice.animation = rightRays;
    // Each listener gets its own variant number: 0 for the upgrade button, and 1 to 3 for left,
    // center and right.
    this.upgradeButton.setOnClickListener(new UpsellClickListener(this, 0));
    this.leftButton.setOnClickListener(new UpsellClickListener(this, 1));
    this.centerButton.setOnClickListener(new UpsellClickListener(this, 2));
    this.rightButton.setOnClickListener(new UpsellClickListener(this, 3));
    // Loading starts before the observer is registered. LiveData delivers its latest value on
    // registration, so a selection posted in between is not lost.
    this.loadSkus();
    // The fragment is the lifecycle owner, so updates reach the observer only while the fragment
    // is started.
    this.selectedChoice.observe(this.fragment, new LiveDataObserver(this, 7));
    this.choiceLayout.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
  }

  @Override
  public final void bindClickListeners() {
    DebugLog.debug("b0", "onLayoutResized");
  }

  public final void startPurchase(View view) {
    com.bumptech.glide.d_2.D(view.getContext());
    // The click is recorded as soon as the gate allows it and before the remaining checks, so a
    // click that ends in an early return still counts.
    if (!this.lifecycleHelper.isClickAllowed()) {
      return;
    }

    this.lifecycleHelper.registerClick();
    if (this.fragment == null) {
      return;
    }

    SubscriptionTierView choice = (SubscriptionTierView)this.selectedChoice.getValue();
    if (choice == null) {
      return;
    }

    ProductDetails product = choice.product;
    if (product == null) {
      return;
    }

    String basePlanId = choice.basePlanId;
    String offerId = choice.offerId;
    String offerToken = choice.offerTag;
    String productType = product.productType;
    // The tag cached by onSubscriptionsLoaded is preferred; it is recomputed from the base plan
    // and offer ids only when missing.
    if (offerToken == null && "subs".equalsIgnoreCase(productType)) {
      BasePlanMatch offer = com.bumptech.glide.d_2.C(product, basePlanId, offerId);
      if (offer != null) {
        offerToken = offer.offerTag;
      }
    }

    String productId = product.productId;
    // Subscriptions without a token stop here with an error log; one-time products continue with a
    // null token.
    if (offerToken == null && "subs".equalsIgnoreCase(productType)) {
      DebugLog.error("b0", "startSubscriptionFlow NO TOKEN [" + productId + "] basePlan[" + basePlanId + "] offer[" + offerId + "] token[" + offerToken + "]");
      return;
    }

    CharSequence buttonText = this.upgradeButton.getText();
    String tryAgainText = view.getContext().getString(R.string.try_again);
    // The try-again label comes from showFailure. If no tier has a loaded product, the press
    // becomes a reload instead of a purchase.
    if (buttonText.equals(tryAgainText) && !this.hasSkuDetails()) {
      // nothing loaded yet, fetch the products again
      this.loadingBar.setVisibility(View.VISIBLE);
      this.loadSkus();
      return;
    }

    buttonText = this.upgradeButton.getText();
    tryAgainText = view.getContext().getString(R.string.try_again);
    // A retry after a failure logs only the try-again event, not the upgrade event of the normal
    // path.
    if (buttonText.equals(tryAgainText)) {
      Analytics.logEvent("Sub_PurchaseScreen_TryAgainButton");
      this.upgradeButton.setVisibility(View.GONE);
      DebugLog.debug("b0", "startSubscriptionFlow [" + productId + "] basePlan[" + basePlanId + "] offer[" + offerId + "] token[" + offerToken + "]");
      this.purchaseHandler.launchPurchaseFlow(this.fragment.getActivity(), product, offerToken);
    } else {
      if (!this.hasSkuDetails()) {
        this.loadingBar.setVisibility(View.VISIBLE);
        this.loadSkus();
        return;
      }

      Bundle params = new Bundle();
      // Logs one upgrade event per tier with this product ID and reuses a single Bundle, so
      // duplicate IDs log more than once.
      for (SubscriptionTierView tier : this.choices) {
        if (tier != null && productId.equals(tier.productId)) {
          params.putString("product", tier.label);
          params.putString("product_id", tier.productId);
          params.putString("base_plan_id", tier.basePlanId);
          if (this.fromWelcome) {
            Analytics.logEventWithParams("Welcome_Privacy_Subscribe_Upgrade", params);
          } else {
            Analytics.logEventWithParams("Sub_PurchaseScreen_Upgrade", params);
          }
        }
      }

      // The button stays hidden during the purchase flow; showFailure makes it visible again.
      this.upgradeButton.setVisibility(View.GONE);
      DebugLog.debug("b0", "startSubscriptionFlow [" + productId + "] basePlan[" + basePlanId + "] offerId[" + offerId + "] token[" + offerToken + "]");
      this.purchaseHandler.launchPurchaseFlow(this.fragment.getActivity(), product, offerToken);
    }

  }

  /**
   * True when any of the three tiers has a loaded product. It reads the tier fields directly, so
   * it also works before choices is filled.
   */
  public final boolean hasSkuDetails() {
    boolean hasDetails;
    if (this.leftChoice.product == null && this.centerChoice.product == null && this.rightChoice.product == null) {
      hasDetails = false;
    } else {
      hasDetails = true;
    }

    return hasDetails;
  }
}
