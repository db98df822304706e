/*
 * Reacts to LiveData changes for several screens with one observer class: the type picks the case,
 * and the owner is cast to the screen that case expects, so type and owner must be paired. Most
 * cases only ask the screen to recompute margins or peek height. The onboarding and map cases use
 * the emitted Integer directly as a pixel size, and the default case refreshes the subscription
 * choices and the upgrade button.
 */
package app.debug;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import app.journey.RouteStepFragment;
import app.onboarding.LocationOnboardingFragment;
import app.onboarding.NotificationOnboardingFragment;
import app.onboarding.PrivacyOnboardingFragment;
import app.purchase.DebugLog;
import app.purchase.SubscriptionTierView;
import app.purchase.SubscriptionUpsellPresenter;
import app.shortcuts.RemoteMapFragment;
import app.util.AndroidUtils;

import com.melvovio.isubway.onboarding.OnboardingActivity;
import com.mxdata.dubaimetro.Market.R;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LiveDataObserver implements Observer {
    public final int type;
    /**
     * Held as Object and cast per case; a mismatched owner throws ClassCastException on the first
     * change.
     */
    public final Object owner;

    public LiveDataObserver(Object obj, int type) {
        this.type = type;
        this.owner = obj;
    }

    /**
     * LiveData delivers onChanged on the main thread, so the view updates below run directly
     * without posting.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                int tagNone = AboutFragment.TAG_NONE;
                ((AboutFragment) this.owner).adjustButtonMargins();
                return;
            }
            case 1: {
                int intValue = ((Integer) obj).intValue();
                int defaultResult = OnboardingActivity.DEFAULT_RESULT;
                OnboardingActivity onboardingActivity = (OnboardingActivity) this.owner;
                try {
                    AtomicBoolean atomicBoolean = AndroidUtils.checked;
                    // The navigation background is shown and sized to the emitted height only for
                    // one manufacturer, matched case-insensitively; on every other device it is
                    // hidden and the value is ignored.
                    if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                        onboardingActivity.findViewById(R.id.navigation_background).setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) onboardingActivity.findViewById(R.id.navigation_background).getLayoutParams();
                        layoutParams.height = intValue;
                        onboardingActivity.findViewById(R.id.navigation_background).setLayoutParams(layoutParams);
                    } else {
                        onboardingActivity.findViewById(R.id.navigation_background).setVisibility(View.GONE);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 2: {
                int requestIndex = LocationOnboardingFragment.requestIndex;
                ((LocationOnboardingFragment) this.owner).updateBottomMargin();
                return;
            }
            case 3: {
                int requestIndex = NotificationOnboardingFragment.requestIndex;
                ((NotificationOnboardingFragment) this.owner).updateBottomMargin();
                return;
            }
            case 4: {
                int requestIndex = PrivacyOnboardingFragment.requestIndex;
                ((PrivacyOnboardingFragment) this.owner).updateMargins();
                return;
            }
            case 5: {
                int defaultStep = RouteStepFragment.DEFAULT_STEP;
                ((RouteStepFragment) this.owner).updatePeekHeight();
                return;
            }
            case 6: {
                Integer topInset = (Integer)obj;
                RemoteMapFragment remoteMapFragment = (RemoteMapFragment) this.owner;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) remoteMapFragment.headerView.getLayoutParams();
                // The top margin is the emitted inset plus vertical_half_margin, the start and end
                // margins are kept, and the bottom is zeroed. For example, an inset of 60 px with
                // a 12 px half margin gives a top margin of 72 px.
                layoutParams.setMargins(layoutParams.getMarginStart(), topInset.intValue() + remoteMapFragment.getResources().getDimensionPixelSize(R.dimen.vertical_half_margin), layoutParams.getMarginEnd(), 0);
                remoteMapFragment.headerView.setLayoutParams(layoutParams);
                return;
            }
            default: {
                int defaultIndex = SubscriptionUpsellPresenter.DEFAULT_INDEX;
                SubscriptionUpsellPresenter subscriptionUpsellPresenter = (SubscriptionUpsellPresenter) this.owner;
                try {
                    DebugLog.debug("b0", "refreshButtons");
                    // Each non-null choice with a product is populated against the currently
                    // selected choice; a choice without a product has its root view hidden, and
                    // null entries are skipped.
                    for (SubscriptionTierView choice : subscriptionUpsellPresenter.choices) {
                        if (choice != null) {
                            if (choice.product != null) {
                                DebugLog.debug("b0", "refreshButtons valid sku, populate");
                                choice.populate((SubscriptionTierView) subscriptionUpsellPresenter.selectedChoice.getValue());
                            } else {
                                DebugLog.debug("b0", "refreshButtons invalid sku, populate");
                                View rootView = choice.rootView;
                                if (rootView != null) {
                                    rootView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // Whether the upgrade button shows depends only on hasSkuDetails; in the other
                    // branch the loading bar is left as it was.
                    if (subscriptionUpsellPresenter.hasSkuDetails()) {
                        DebugLog.debug("b0", "upgradeButton visible");
                        subscriptionUpsellPresenter.loadingBar.setVisibility(View.GONE);
                        subscriptionUpsellPresenter.upgradeButton.setVisibility(View.VISIBLE);
                        subscriptionUpsellPresenter.upgradeButton.setText(R.string.upgrade_now);
                        return;
                    }
                    DebugLog.debug("b0", "upgradeButton gone, invalid subs");
                    subscriptionUpsellPresenter.upgradeButton.setVisibility(View.GONE);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    View upgradeButton = subscriptionUpsellPresenter.upgradeButton;
                    if (upgradeButton != null) {
                        upgradeButton.setVisibility(View.GONE);
                    }
                    return;
                }
            }
        }
    }
}
