/*
 * Binds one subscription tier card to a product and styles it by whether it matches a selected
 * model. It picks the billing period and price from the product's last pricing phase, or from the
 * default offer for one-off products. It then fills the price, period, per-month price and
 * description views, and sets visibility, background, scale and a Lottie animation by selection.
 * formatLocalPrice turns a price in micro-units into a currency string for the device locale.
 * product, productId and rootView must be set before populate is called.
 */
package app.purchase;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.task.BasePlanMatch;
import app.task.PricingPhase;
import app.task.ProductDetails;
import com.mxdata.dubaimetro.Market.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;

public final class SubscriptionTierView {
    public ProductDetails product;
    public String basePlanId;
    public String offerId;
    public String productId;
    public String offerTag;
    public String label;
    public boolean selected;
    public View rootView;
    public LottieAnimationView animation;
    /**
     * Starts true and can only be switched off by populate, for periods with no month count or
     * when formatting fails. Once false it stays false for later populate calls on this object.
     */
    public boolean monthlyPriceEnabled = true;
    public boolean popular;

    public final void populate(SubscriptionTierView model) {
        // The tier's own ids set how strict the match is. With both a base plan and an offer, all
        // three ids must match. With only a base plan, the model must have no offer. Otherwise the
        // model must have neither. A tier with an offer but no base plan falls to the last branch.
        if (basePlanId != null &&
                offerId != null) {
            selected = productId.equals(model.productId) &&
                    basePlanId.equals(model.basePlanId) &&
                    offerId.equals(model.offerId);
        } else if (basePlanId != null) {
            selected = productId.equals(model.productId) &&
                    (basePlanId.equals(model.basePlanId)) &&
                    model.offerId == null;
        } else {
            selected = productId.equals(model.productId) &&
                    model.basePlanId == null &&
                    model.offerId == null;
        }

        DebugLog.debug("h", "populatePurchaseScreen");
        DebugLog.debug("h", "populatePurchaseScreen product id [" + product.productId + "]");
        long price = 0;
        String decimalPrice = null;
        String currencyCode = null;
        String billingPeriod = null;
        if ("subs".equalsIgnoreCase(product.productType)) {
            DebugLog.debug("h", "populatePurchaseScreen sub");
            BasePlanMatch phaseslist = com.bumptech.glide.d_2.C(product, basePlanId, offerId);
            // When the lookup returns null, price stays 0 and the billing period and price strings
            // stay null.
            if (phaseslist != null) {
                DebugLog.debug("h", "populatePurchaseScreen matched to base plan and offer");
                List phases = phaseslist.pricing.phases;
                // The last phase is used. For an offer whose phases are a trial followed by the
                // regular price, the card shows the regular recurring price.
                PricingPhase selectedPhase = (PricingPhase) phases.get(phases.size()-1);
                billingPeriod = selectedPhase.billingPeriod;
                price = selectedPhase.priceAmountMicros;
                currencyCode = selectedPhase.priceCurrencyCode;
                decimalPrice = selectedPhase.formattedPrice;
            }
        } else {
            DebugLog.debug("h", "populatePurchaseScreen IAP");
            // For one-off products the product type doubles as the period, so "inapp" reaches the
            // one-off case of the switch below.
            billingPeriod = product.productType;
            price = product.defaultOffer().priceAmountMicros;
            currencyCode = product.defaultOffer().priceCurrencyCode;
            decimalPrice = product.defaultOffer().formattedPrice;
        }
        DebugLog.debug("h", "price = " + decimalPrice);

        TextView pricingPeriod = rootView.findViewById(R.id.tier_subtitle_text);

        // Weekly and one-off periods map to 0 months, which later turns off the per-month price.
        // An unlisted period leaves the subtitle untouched and months at 0.
        int months = 0;
        switch (billingPeriod) {
            case "P1W":
                months = 0;
                pricingPeriod.setText(rootView.getContext().getString(R.string.time_weekly));
                break;
            case "P1M":
                months = 1;
                pricingPeriod.setText(rootView.getContext().getString(R.string.time_monthly));
                break;
            case "P3M":
                months = 3;
                pricingPeriod.setText(rootView.getContext().getString(R.string.time_quarterly));
                break;
            case "P6M":
                months = 6;
                pricingPeriod.setText(rootView.getContext().getString(R.string.time_twice_yearly));
                break;
            case "P1Y":
                months = 12;
                pricingPeriod.setText(rootView.getContext().getString(R.string.time_yearly));
                break;
            case "inapp":
                months = 0;
                pricingPeriod.setText(rootView.getContext().getString(R.string.time_one_off));
                break;
        }

        TextView pricetext = rootView.findViewById(R.id.tier_title_text);
        pricetext.setText(decimalPrice);

        if (monthlyPriceEnabled) {
            String[] productIds = SubscriptionManager.ADDON_PRODUCT_IDS;
            if ("subs".equalsIgnoreCase(product.productType)) {
                if (months != 0) {
                    try {
                        // Integer division in micro-units. For example, a yearly price of 59990000
                        // divided by 12 gives 4999166, which formats as 5.00 in a two-decimal
                        // currency.
                        long monthlyBasedPrice = price / months;
                        String monthlyPrice = SubscriptionTierView.formatLocalPrice(monthlyBasedPrice, currencyCode);
                        TextView pricetext2 = rootView.findViewById(R.id.tier_monthly_price_text);
                        pricetext2.setText(monthlyPrice);
                        DebugLog.debug("h", "monthlyPriceString = " + monthlyPrice);
                    } catch (Exception e) {
                        monthlyPriceEnabled = false;
                        e.printStackTrace();
                    }
                } else {
                    monthlyPriceEnabled = false;
                }
            }
        }

        DebugLog.debug("h", "sku title [" + product.title + "] desc [" + product.description + "]");
        TextView description = rootView.findViewById(R.id.tier_info_description);
        description.setVisibility(View.VISIBLE);
        // The default text replaces a description that is empty, equal to the title, or already
        // contained in the title. An empty description also passes the contains test.
        if (product.description.length() == 0 ||
                product.description.equals(product.title) ||
                product.title.contains(product.description)) {
            String[] productIds = SubscriptionManager.ADDON_PRODUCT_IDS;
            if ("subs".equalsIgnoreCase(product.productType)) {
                description.setText(R.string.subscription_default_text);
            } else {
                description.setText(R.string.one_off_default_text_android);
            }
        } else {
            description.setText(product.description);
        }

        // The popular badge appears only on the selected tier, and only if popular is set.
        if (selected) {
            rootView.findViewById(R.id.tier_popular_text).setVisibility(popular ? View.VISIBLE : View.GONE);
        } else {
            rootView.findViewById(R.id.tier_popular_text).setVisibility(View.GONE);
        }

        if (selected) {
            rootView.findViewById(R.id.tier_info_bottom).setVisibility(View.VISIBLE);

            // On a selected subscription card, the per-month price takes the description's place;
            // otherwise the description shows and the per-month views are hidden.
            if (monthlyPriceEnabled && "subs".equalsIgnoreCase(product.productType)) {
                description.setVisibility(View.GONE);
                rootView.findViewById(R.id.tier_monthly_just).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.tier_monthly_price_text).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.tier_per_month).setVisibility(View.VISIBLE);
            } else {
                description.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.tier_monthly_just).setVisibility(View.GONE);
                rootView.findViewById(R.id.tier_monthly_price_text).setVisibility(View.GONE);
                rootView.findViewById(R.id.tier_per_month).setVisibility(View.GONE);
            }

        } else {
            rootView.findViewById(R.id.tier_info_bottom).setVisibility(View.GONE);
            rootView.findViewById(R.id.tier_monthly_just).setVisibility(View.GONE);
            rootView.findViewById(R.id.tier_monthly_price_text).setVisibility(View.GONE);
            rootView.findViewById(R.id.tier_per_month).setVisibility(View.GONE);
            description.setVisibility(View.GONE);
        }

        float selectedScale = 1f;
        float inactiveScale = 0.8f;
        // Screens wider than 360dp at their smallest side use scales 1.05 and 0.95; smaller
        // screens use 1 and 0.8.
        int screenWidth = rootView.getResources().getConfiguration().smallestScreenWidthDp;
        if (screenWidth > 360) {
            selectedScale = 1.05f;
            inactiveScale = 0.95f;
        }

        if (selected) {
            rootView.setBackgroundResource(R.drawable.sub_tier_background_selected);
            rootView.setScaleX(selectedScale);
            rootView.setScaleY(selectedScale);
            // Brought to the front so that the enlarged selected card draws over its scaled-down
            // neighbours.
            rootView.bringToFront();
            if (animation != null) {
                animation.playAnimation();
                animation.setVisibility(View.VISIBLE);
            }
        } else {
            rootView.setBackgroundResource(R.drawable.sub_tier_background);
            rootView.setScaleX(inactiveScale);
            rootView.setScaleY(inactiveScale);
            if (animation != null) {
                // Stop the animation and drop any queued playback
                animation.cancelAnimation();
                animation.setVisibility(View.GONE);
            }
        }
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * A null currency gives an empty string. The amount is divided by one million and rounded half
     * up to the currency's default fraction digits. For example, 1234567 micros is 1.23 in a
     * two-decimal currency and 1 in a zero-decimal one. The symbol and pattern follow the device's
     * default locale.
     */
    public static String formatLocalPrice(long bmscPrice, String currency) {
        if (currency == null) return "";
        DebugLog.debug("h", "currency code[" + currency + "] price[" + bmscPrice + "]");
        Currency instance = Currency.getInstance(currency);
        DebugLog.debug("h", "currency matched[" + instance.getDisplayName() + "] symbol[" + instance.getSymbol() + "]");
        int decimals = instance.getDefaultFractionDigits();
        DebugLog.debug("h", "currency decimals[" + instance.getDefaultFractionDigits() + "]");
        BigDecimal divide = new BigDecimal(1000000);
        // The cast assumes the default locale's currency format is a DecimalFormat.
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance();
        formatter.setCurrency(instance);
        BigDecimal numberRes = new BigDecimal(bmscPrice).divide(divide, decimals, RoundingMode.HALF_UP);
        DebugLog.debug("h", "currency result[" + formatter.format(numberRes) + "]");
        return formatter.format(numberRes);
    }
}
