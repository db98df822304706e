/*
 * Runs the free-trial variant of the subscription screen. bindViews finds the trial and decline
 * buttons and texts and asks SubscriptionManager for the one trial product. onSubscriptionsLoaded
 * then fills trialProduct with fixed ids, the product details and the offer tag. refreshSku writes
 * the button texts from the product's pricing phases, or closes the offer when there is no
 * product. The purchase click in SubscriptionClickListener and closeOffer both check and consume
 * the same InteractionController before acting.
 */
package app.purchase;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.analytics.Analytics;
import app.billing.BillingTask;
import config.ConfigSource;
import app.interaction.InteractionController;
import app.shortcuts.BackgroundTask;
import app.task.BasePlanMatch;
import app.task.PricingPhase;
import app.task.ProductDetails;
import billing.BillingManager;
import com.melvovio.isubway.onboarding.OnboardingManager;
import com.mxdata.dubaimetro.Market.R;

import java.util.ArrayList;
import java.util.List;

public final class FreeTrialOfferView implements SubscriptionScreenCallbacks, SubscriptionCallback {
    private static final String tag = "z";
    public static final int DEFAULT_VALUE = 0;

    public View freeTrialButton;
    public TextView topText;
    public TextView bottomText;
    public View declineButton;
    public View oneTimeOfferView;
    /**
     * Stays null until a non-empty product list arrives, and SubscriptionClickListener reads it
     * for the purchase.
     */
    public SubscriptionTierView trialProduct;

    public PurchaseLauncher overlay;
    /**
     * Created in bindViews from the dialog's view lifecycle owner.
     */
    public InteractionController actionGuard;
    public BaseSubscriptionDialog dialog;

    @Override
    public void showFailure(boolean showMessage, boolean userCanceled) {
        // Both buttons become visible again, whatever state the purchase attempt left them in.
        freeTrialButton.setVisibility(View.VISIBLE);
        declineButton.setVisibility(View.VISIBLE);

        try {
            // The shake starts 500 ms later through a posted BackgroundTask. If the animation
            // fails to load, the error is printed and the rest of the failure handling still runs.
            Animation anim = AnimationUtils.loadAnimation(freeTrialButton.getContext(), R.anim.subscription_fail_shake);
            Runnable task = new BackgroundTask(4, this, anim);
            freeTrialButton.postDelayed(task, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only failures with showMessage log analytics, under the fixed product label "12M_FT".
        if (showMessage) {
            Bundle params = new Bundle();
            params.putString("product", "12M_FT");
            params.putBoolean("cancelled", userCanceled);
            Analytics.logEvent("Sub_PurchaseScreen_SubFail", params);
        }
    }

    /**
     * This variant needs no offer panel setup.
     */
    @Override
    public void setupOffer(FragmentActivity activity, ViewGroup offerPanel, boolean fromOnboarding) {
    }

    @Override
    public void trackSuccess() {
        // The source is added only for a non-empty payload. putAll then copies in the saved state
        // and overwrites any keys it shares with the bundle.
        Bundle params = ConfigSource.createBundle("product", "12M_FT");
        if (!SubscriptionManager.getInstance().encodedPayload.equals("")) {
            params.putString("source", SubscriptionManager.getInstance().encodedPayload);
        }
        if (SubscriptionManager.getInstance().savedState != null) {
            params.putAll(SubscriptionManager.getInstance().savedState);
        }
        Analytics.logEvent("Sub_PurchaseScreen_SubSuccess", params);
    }

    @Override
    public void onSubscriptionsLoaded(ArrayList skus) {
        DebugLog.debug(tag, "onSubscriptionsReceivedFromBillingManager free trial count[" + skus.size() + "]");
        // The product, base plan and offer ids are fixed. The product comes from the helper call
        // on that id and the list, and it may be null.
        if (skus.size() > 0) {
            trialProduct = new SubscriptionTierView();
            trialProduct.productId = "v2_free_trial";
            trialProduct.basePlanId = "p1y";
            trialProduct.offerId = "freetrial";
            trialProduct.product = com.bumptech.glide.d_2.A(trialProduct.productId, skus);
            DebugLog.debug(tag, "onSubscriptionsReceivedFromBillingManager trialProductDetails [" + trialProduct.productId + "] [" + trialProduct.basePlanId + "] [" + trialProduct.offerId + "]");

            if (trialProduct.product != null && trialProduct.basePlanId != null) {
                DebugLog.debug(tag, "onSubscriptionsReceivedFromBillingManager check [" + trialProduct.product.productId + "]");
                // offerTag is set only when the helper finds a matching plan for the base plan and
                // offer ids.
                BasePlanMatch plan = com.bumptech.glide.d_2.C(trialProduct.product, trialProduct.basePlanId, trialProduct.offerId);
                if (plan != null) {
                    trialProduct.offerTag = plan.offerTag;
                }
            }

            DebugLog.debug(tag, "onSubscriptionsReceivedFromBillingManager sku for free trial is " + trialProduct.productId);
        } else {
            DebugLog.error(tag, "onSubscriptionsReceivedFromBillingManager sku size is zero. Problem!");
        }

        // With an empty list trialProduct keeps its earlier value, which is null on the first
        // load, so refreshSku then closes the offer.
        refreshSku(trialProduct != null ? trialProduct.product : null);
    }

    @Override
    public void onSubscriptionsFailed() {
        showFailure(false, false);
    }

    private void refreshSku(ProductDetails trialSkuDetails) {
        DebugLog.debug(tag, "refreshButtons sku [" + trialSkuDetails + "]");
        // With no product the trial button is hidden and closeOffer dismisses the dialog.
        if (trialSkuDetails == null) {
            DebugLog.debug(tag, "refreshButtons but have no sku, can't offer user a free trial today");
            freeTrialButton.setVisibility(View.GONE);
            closeOffer();
        } else {
            freeTrialButton.setVisibility(View.VISIBLE);
            List basePlans = trialSkuDetails.basePlans;

            try {
                BasePlanMatch basePlan = (BasePlanMatch) basePlans.get(0);
                List phases = basePlan.pricing.phases;

                // Only the first base plan is used, and its last pricing phase is taken as the
                // regular price.
                PricingPhase usualPricingPhase = (PricingPhase) phases.get(phases.size() - 1);
                String price = usualPricingPhase.formattedPrice;

                String cancelAnytime = bottomText.getContext().getString(R.string.cancel_anytime);
                DebugLog.debug(tag, "refreshButtons bottom says [" + cancelAnytime + "]");
                bottomText.setText(cancelAnytime);

                // More than one phase means the first is the trial. Its billingPeriod is an ISO
                // 8601 duration: "P3D" has '3' at index 1 and 'D' at index 2, giving 3 days, and
                // "P7D" gives 7. "P14D" and "P1W" fail the check, so the default of 3 stays.
                if (phases.size() > 1) {
                    oneTimeOfferView.setVisibility(View.VISIBLE);
                    int trialPeriodDays = 3;

                    PricingPhase trialPricingPhase = (PricingPhase) phases.get(0);
                    final String trialPeriod = trialPricingPhase.billingPeriod;

                    DebugLog.debug(tag, "refreshButtons trial free period = " + trialPeriod);

                    if (trialPeriod.length() > 2 && trialPeriod.charAt(2) == 'D' && Character.isDigit(trialPeriod.charAt(1))) {
                        trialPeriodDays = Integer.parseInt(trialPeriod.substring(1, 2));
                    }

                    // The format string receives the trial day count and the regular price.
                    String tryFreeForDays = topText.getContext().getString(R.string.free_trial_try_free, trialPeriodDays, price);
                    DebugLog.debug(tag, "refreshButtons top says [" + tryFreeForDays + "]");
                    topText.setText(tryFreeForDays);
                } else {
                    DebugLog.debug(tag, "refreshButtons 1 phase");
                    oneTimeOfferView.setVisibility(View.GONE);

                    if ("subs".equalsIgnoreCase(trialSkuDetails.productType)) {
                        BasePlanMatch basePlan2 = (BasePlanMatch) basePlans.get(0);
                        final PricingPhase pricingPhase = basePlan2.pricing.phases.get(basePlan2.pricing.phases.size() - 1);
                        price = pricingPhase.formattedPrice;

                        String durationString = null;
                        switch (pricingPhase.billingPeriod) {
                            case "P1W":
                                durationString = topText.getContext().getString(R.string.time_weekly);
                                break;
                            case "P1M":
                                durationString = topText.getContext().getString(R.string.time_monthly);
                                break;
                            case "P3M":
                                durationString = topText.getContext().getString(R.string.time_quarterly);
                                break;
                            case "P6M":
                                durationString = topText.getContext().getString(R.string.time_twice_yearly);
                                break;
                            case "P1Y":
                                durationString = topText.getContext().getString(R.string.time_yearly);
                                break;
                        }
                        if (durationString != null) {
                            price += " " + durationString;
                        }
                    } else {
                        price = trialSkuDetails.defaultOffer().formattedPrice;
                    }

                    DebugLog.debug(tag, "price = " + price);
                    topText.setText(price);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void bindViews(BaseSubscriptionDialog root, View dialog, PurchaseLauncher overlay) {
        this.dialog = root;
        // getViewLifecycleOwner throws when the fragment's view does not exist, so bindViews must
        // run after the view is created.
        this.actionGuard = new InteractionController(root.getViewLifecycleOwner());

        freeTrialButton = dialog.findViewById(R.id.trial_upgrade_button);
        oneTimeOfferView = dialog.findViewById(R.id.free_trial_one_time_offer);
        declineButton = dialog.findViewById(R.id.trial_decline_button);
        topText = dialog.findViewById(R.id.trial_upgrade_button_top_text);
        bottomText = dialog.findViewById(R.id.trial_upgrade_button_bottom_text);
        this.overlay = overlay;

        ArrayList productIdList = new ArrayList();
        productIdList.add("v2_free_trial");
        // Asks for the one trial id with an empty second list. Results return through
        // onSubscriptionsLoaded or onSubscriptionsFailed.
        SubscriptionManager.getInstance().queryAvailableSubscriptions(this, productIdList, new ArrayList());
    }

    @Override
    public void bindClickListeners() {
        // Action 0 starts the trial purchase and action 1 declines.
        freeTrialButton.setOnClickListener(new SubscriptionClickListener(this, 0));
        declineButton.setOnClickListener(new SubscriptionClickListener(this, 1));
    }

    public void closeOffer() {
        // Shares its guard with the purchase click, and consuming it keeps a second close or
        // purchase from running.
        if (!actionGuard.canProceed()) {
            return;
        }

        actionGuard.consume();

        if (dialog != null && dialog.getContext() != null) {
            SubscriptionUpsell.getInstance().saveLastViewTime(dialog.getContext());
            OnboardingManager.getInstance().skipTrial = true;

            // Example: "Onboard_Free" becomes "Onboard". A payload containing "Free" without
            // "_Free" is left unchanged.
            if (SubscriptionManager.getInstance().encodedPayload.contains("Free")) {
                SubscriptionManager.getInstance().encodedPayload = SubscriptionManager.getInstance().encodedPayload.replace("_Free", "");
            }
        }
        Analytics.logScreen("Welcome_Privacy_Free_Ads");
        BillingManager billingConnection = SubscriptionManager.getInstance().billingClient;
        // The billing task runs only with a connected client. Dismissing the dialog afterwards
        // reaches BaseSubscriptionDialog.onDismiss.
        if (billingConnection != null && billingConnection.connected) {
            billingConnection.execute(new BillingTask(billingConnection, 1));
        }
        if (dialog != null && dialog.getDialog() != null) {
            dialog.getDialog().dismiss();
        }
    }
}
