/*
 * Starts one of three deferred jobs on whatever thread runs it, chosen by kind: 0 hands its five
 * slots to a static helper, 1 checks a product and offer and launches an in-app purchase or
 * subscription upgrade, 2 lays out the two buttons of a privacy onboarding screen, and any other
 * value records a recently used station. The constructor stores five untyped slots whose meaning
 * depends on kind, and run() casts them to the types each branch expects. The purchase branch
 * builds its launch parameters, checks what the billing connection supports, asks it for a buy
 * intent with a 5000 ms wait, and reports every outcome through deliverResult. The station branch
 * keeps a recents list of at most five entries, newest first, and then posts the refreshed ids to
 * a LiveData.
 */
package app.callbacks;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import java.util.Objects;
import com.inmobi.media.d2_2;
import com.inmobi.media.f2_2;

import app.telemetry.BillingEvent;
import billing.BillingResponses;
import billing.ChangeWaitViewHolder;
import billing.LegacyBuyIntentCall;
import billing.BillingConnection;
import billing.BillingManager;
import billingclient.BillingResult;
import app.task.ProductDetails;
import billing.ProductParams;
import billing.ShortcutSwipeCallback;
import billing.UpgradeParams;
import billing.UpgradeParamsBuilder;
import app.core.ObjectHolder;
import util.log.AppLog;
import app.map.MapViewModel;
import app.onboarding.PrivacyOnboardingFragment;
import app.remoteconfig.RemoteConfigManager;
import app.lb.RouteHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several deferred tasks, selected by {@code kind}.
 */
public final class PurchaseTask implements Runnable {
    /**
     * Selects the branch in run(): 0, 1 and 2 have their own cases, and any other value falls to
     * the recent-station branch.
     */
    public final int kind;
    /**
     * First slot, cast in run() to the object the chosen branch acts on: a helper instance for
     * kind 0, the billing manager for 1, the onboarding fragment for 2, the map view model
     * otherwise.
     */
    public final Object owner;
    /**
     * Second slot: the old purchase token for kind 1 (null for a fresh purchase), the first label
     * for kind 2, and the Context for the station branch.
     */
    public final Object arg;
    /**
     * Third slot: the Activity that starts the purchase for kind 1 and the first icon for kind 2;
     * the station branch never reads it.
     */
    public final Object host;
    /**
     * Fourth slot: the ProductDetails to buy for kind 1, the second label for kind 2, and the
     * station id for the station branch.
     */
    public final Object payload;
    /**
     * Fifth slot: an explicit offer token for kind 1 that overrides the product's default offer,
     * the second icon for kind 2, and the station type for the station branch.
     */
    public final Object detail;

    /**
     * Takes the five slots first and kind last, so callers must pass the objects in the order the
     * chosen branch casts them, or run() fails with ClassCastException.
     */
    public PurchaseTask(Object owner, Object arg, Object host, Object payload, Object detail, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.host = host;
        this.payload = payload;
        this.detail = detail;
    }

    @Override
    public final void run() {
        // All fields are copied into locals first, and each case casts only the locals it needs.
        int kind = this.kind;
        Object host = this.host;
        BillingResult result;
        Object detail = this.detail;
        Object payload = this.payload;
        Object arg = this.arg;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                // Passes the five slots through unchanged, with only casts, and does nothing else.
                f2_2.b.a.a((f2_2.b.a) owner, (d2_2) arg, (Handler) host, (f2_2.b) payload, (WebView) detail);
                return;
            case 1: {
                BillingManager purchaseQuerier = (BillingManager) owner;
                String purchaseToken = (String) arg;
                Activity activity = (Activity) host;
                ProductDetails productDetails = (ProductDetails) payload;
                String offerToken = (String) detail;
                // Reads a static of BillingManager; the value is not used again in this branch.
                int requestCode = BillingManager.requestCode;
                // getClass() throws NullPointerException when the manager slot is null, so that
                // failure happens before any logging or checks.
                purchaseQuerier.getClass();
                Log.d("d", "initiatePurchaseFlow Launching in-app purchase flow. Old purchase token? " + (purchaseToken != null));
                // A null Activity ends the branch after a warning, with no result delivered and
                // nothing thrown.
                if (activity == null) {
                    Log.w("d", "initiatePurchaseFlow activity is null - cannot purchase");
                } else {
                    // The holder carries the product in payload and the chosen offer token in
                    // delegate, and ProductParams is built from it.
                    ObjectHolder objectHolder = new ObjectHolder(null);
                    objectHolder.payload = productDetails;
                    // The default offer's token is taken first and then replaced by an explicit
                    // offer token when one was passed, so the explicit token wins.
                    if (productDetails.defaultOffer() != null) {
                        productDetails.defaultOffer().getClass();
                        objectHolder.delegate = productDetails.defaultOffer().offerToken;
                    }
                    if (offerToken != null) {
                        Log.d("d", "initiatePurchaseFlow added offer token");
                        objectHolder.delegate = offerToken;
                    }
                    ArrayList params = new ArrayList<>();
                    // Both checks throw NullPointerException with the given message when the
                    // product has no default offer and no explicit token was passed.
                    Objects.requireNonNull((ProductDetails) objectHolder.payload, "ProductDetails is required for constructing ProductDetailsParams.");
                    Objects.requireNonNull((String) objectHolder.delegate, "offerToken is required for constructing ProductDetailsParams.");
                    params.add(new ProductParams(objectHolder));
                    UpgradeParamsBuilder upgradeBuilder = new UpgradeParamsBuilder();
                    // Without an old purchase token the default builder is kept, and the flow runs
                    // as a plain purchase.
                    upgradeBuilder.isDefault = true;
                    ArrayList paramsCopy = new ArrayList<>(params);
                    if (purchaseToken != null) {
                        Log.d("d", "initiatePurchaseFlow old purchase token added, launching as upgrade");
                        // The token is known to be non-null here, but an empty string still counts
                        // as missing: for "" both isEmpty calls return true, hasOldPurchase is 0,
                        // hasExternalId is false, and the second check throws "must be provided".
                        int hasOldPurchase = (TextUtils.isEmpty(purchaseToken) && TextUtils.isEmpty(null)) ? 0 : 1;
                        // A null external id always gives false, so the first check (both
                        // provided) cannot throw on this path.
                        boolean hasExternalId = !TextUtils.isEmpty(null);
                        if (hasOldPurchase != 0 && hasExternalId) {
                            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                        }
                        if (hasOldPurchase == 0 && !hasExternalId) {
                            throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
                        }
                        // Upgrade parameters carry the old token with proration and replace mode
                        // left at 0 and no external transaction id, and are then copied into a
                        // fresh builder that replaces the default one.
                        UpgradeParams upgradeParams = new UpgradeParams(0);
                        upgradeParams.oldPurchaseToken = purchaseToken;
                        upgradeParams.prorationMode = 0;
                        upgradeParams.replaceMode = 0;
                        upgradeParams.externalTransactionId = null;
                        UpgradeParamsBuilder upgradeBuilder2 = new UpgradeParamsBuilder();
                        upgradeBuilder2.oldPurchaseToken = (String) upgradeParams.oldPurchaseToken;
                        upgradeBuilder2.prorationMode = upgradeParams.prorationMode;
                        upgradeBuilder2.replaceMode = upgradeParams.replaceMode;
                        upgradeBuilder2.externalTransactionId = (String) upgradeParams.externalTransactionId;
                        upgradeBuilder = upgradeBuilder2;
                    }
                    // Gives the Activity an empty Intent when it has none, so the PROXY_PACKAGE
                    // lookup further down reads a real Intent instead of logging that it is null.
                    if (activity.getIntent() == null) {
                        activity.setIntent(new Intent());
                    }
                    // paramsCopy holds the single ProductParams added above, so this check and the
                    // type and package checks below each see exactly one entry.
                    boolean hasProductParams = !paramsCopy.isEmpty();
                    if (!hasProductParams) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    ProductParams firstParams = (ProductParams) paramsCopy.get(0);
                    for (int index = 0; index < paramsCopy.size(); index++) {
                        ProductParams current = (ProductParams) paramsCopy.get(index);
                        if (current == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        } else if (index != 0 && !current.product.productType.equals(firstParams.product.productType) && !current.product.productType.equals("play_pass_subs")) {
                            throw new IllegalArgumentException("All products should have same ProductType.");
                        }
                    }
                    String packageName = firstParams.product.json.optString("packageName");
                    Iterator paramsIterator = paramsCopy.iterator();
                    while (paramsIterator.hasNext()) {
                        ProductParams current = (ProductParams) paramsIterator.next();
                        // The package-name match is skipped whenever the first or the current
                        // entry is "play_pass_subs"; otherwise each optString result must equal
                        // the first one.
                        if (!(firstParams.product.productType.equals("play_pass_subs") || current.product.productType.equals("play_pass_subs"))) {
                            if (!packageName.equals(current.product.json.optString("packageName"))) {
                                throw new IllegalArgumentException("All products must have the same package name.");
                            }
                        }
                    }
                    // This holder gathers every launch parameter: account and profile ids stay
                    // null, personalized stays false, and the SKU-details list starts empty, so
                    // only the product params and the upgrade settings vary.
                    ChangeWaitViewHolder changeWaitViewHolder = new ChangeWaitViewHolder();
                    // True only when the first product's JSON has a non-empty "packageName"; this
                    // alone can mark the request as needing extra parameters below.
                    changeWaitViewHolder.hasSkuPackage = hasProductParams && !((ProductParams) paramsCopy.get(0)).product.json.optString("packageName").isEmpty();
                    changeWaitViewHolder.accountId = null;
                    changeWaitViewHolder.profileId = null;
                    changeWaitViewHolder.upgradeParams = upgradeBuilder.build();
                    changeWaitViewHolder.skuDetailsList = new ArrayList<>();
                    changeWaitViewHolder.personalized = false;
                    changeWaitViewHolder.productParams = ImmutableList.copyOf(paramsCopy);
                    BillingConnection markerOverlay = purchaseQuerier.billingClient;
                    // Each failure below logs an event, hands the result to deliverResult and
                    // leaves this block, so the final debug log always has a result to print.
                    flow: {
                        // A connection that is not ready ends the flow at once with SERVICE_ERROR,
                        // before any product checks.
                        if (!markerOverlay.isReady()) {
                            ObjectHolder logger = markerOverlay.logger;
                            result = BillingResponses.SERVICE_ERROR;
                            // Each failure path logs a BillingEvent with its own first argument
                            // and the same second argument, so logged events show which check
                            // stopped the flow.
                            logger.logEvent(BillingEvent.create(2, 2, result));
                            markerOverlay.deliverResult(result);
                        } else {
                            // Copied from the holder's freshly created list, so this list is empty
                            // and getFirst below returns null.
                            ArrayList skuDetailsList = new ArrayList<>();
                            skuDetailsList.addAll(changeWaitViewHolder.skuDetailsList);
                            List productParamsList = changeWaitViewHolder.productParams;
                            android.support.v4.media.e_2.w(Iterables.getFirst(skuDetailsList, null));
                            // The first product supplies the id and type sent to the connection;
                            // because of the non-empty check above, this entry exists.
                            ProductParams firstProductParams = (ProductParams) Iterables.getFirst(productParamsList, null);
                            ProductDetails firstProduct = firstProductParams.product;
                            String productId = firstProduct.productId;
                            String productType = firstProduct.productType;
                            // Only type "subs" is checked against subscription support; other
                            // types go on.
                            if (productType.equals("subs") && !markerOverlay.supportsSubscriptions) {
                                Log.w("BillingClient", "Current client doesn't support subscriptions.");
                                ObjectHolder logger = markerOverlay.logger;
                                result = BillingResponses.SUBSCRIPTIONS_UNSUPPORTED;
                                logger.logEvent(BillingEvent.create(9, 2, result));
                                markerOverlay.deliverResult(result);
                            } else {
                                UpgradeParams upgrade;
                                boolean hasExtraParams;
                                // Extra parameters are needed when any optional field is set.
                                // Example: an upgrade with zero modes and no account or profile,
                                // but a product whose JSON has packageName set, makes
                                // hasSkuPackage true and so hasExtraParams true.
                                if (changeWaitViewHolder.accountId == null && changeWaitViewHolder.profileId == null
                                        && (upgrade = changeWaitViewHolder.upgradeParams).externalTransactionId == null
                                        && upgrade.prorationMode == 0 && upgrade.replaceMode == 0
                                        && !changeWaitViewHolder.hasSkuPackage && !changeWaitViewHolder.personalized) {
                                    hasExtraParams = false;
                                } else {
                                    hasExtraParams = true;
                                }
                                if (hasExtraParams && !markerOverlay.supportsExtraParams) {
                                    Log.w("BillingClient", "Current client doesn't support extra params for buy intent.");
                                    ObjectHolder logger = markerOverlay.logger;
                                    result = BillingResponses.EXTRA_PARAMS_UNSUPPORTED;
                                    logger.logEvent(BillingEvent.create(18, 2, result));
                                    markerOverlay.deliverResult(result);
                                } else if (skuDetailsList.size() > 1 && !markerOverlay.supportsMultiItem) {
                                    Log.w("BillingClient", "Current client doesn't support multi-item purchases.");
                                    ObjectHolder logger = markerOverlay.logger;
                                    result = BillingResponses.MULTI_ITEM_UNSUPPORTED;
                                    logger.logEvent(BillingEvent.create(19, 2, result));
                                    markerOverlay.deliverResult(result);
                                } else if (!productParamsList.isEmpty() && !markerOverlay.supportsProductDetails) {
                                    Log.w("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                    ObjectHolder logger = markerOverlay.logger;
                                    result = BillingResponses.PRODUCT_DETAILS_UNSUPPORTED;
                                    logger.logEvent(BillingEvent.create(20, 2, result));
                                    markerOverlay.deliverResult(result);
                                } else {
                                    Handler handler = markerOverlay.handler;
                                    Future future;
                                    // With extra-parameter support the request travels as a
                                    // Bundle; otherwise the simpler call gets only product id and
                                    // type, and every option gathered above is dropped.
                                    if (markerOverlay.supportsExtraParams) {
                                        boolean pendingEnabled = markerOverlay.pendingPurchasesEnabled;
                                        boolean alternativeBilling = markerOverlay.alternativeBillingEnabled;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("playBillingLibraryVersion", markerOverlay.libraryVersion);
                                        // A non-zero replace mode takes precedence, and proration
                                        // mode is sent under the same key only when replace mode
                                        // is 0.
                                        if (changeWaitViewHolder.upgradeParams.replaceMode != 0) {
                                            bundle.putInt("prorationMode", changeWaitViewHolder.upgradeParams.replaceMode);
                                        } else if (changeWaitViewHolder.upgradeParams.prorationMode != 0) {
                                            bundle.putInt("prorationMode", changeWaitViewHolder.upgradeParams.prorationMode);
                                        }
                                        if (!TextUtils.isEmpty(changeWaitViewHolder.accountId)) {
                                            bundle.putString("accountId", changeWaitViewHolder.accountId);
                                        }
                                        if (!TextUtils.isEmpty(changeWaitViewHolder.profileId)) {
                                            bundle.putString("obfuscatedProfileId", changeWaitViewHolder.profileId);
                                        }
                                        if (changeWaitViewHolder.personalized) {
                                            bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                        }
                                        // The old purchase token reaches the Bundle only on the
                                        // upgrade path, since it stays unset when no token was
                                        // given.
                                        if (!TextUtils.isEmpty((String) changeWaitViewHolder.upgradeParams.oldPurchaseToken)) {
                                            bundle.putString("oldSkuPurchaseToken", (String) changeWaitViewHolder.upgradeParams.oldPurchaseToken);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("oldSkuPurchaseId", null);
                                        }
                                        if (!TextUtils.isEmpty((String) changeWaitViewHolder.upgradeParams.externalTransactionId)) {
                                            bundle.putString("originalExternalTransactionId", (String) changeWaitViewHolder.upgradeParams.externalTransactionId);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("paymentsPurchaseParams", null);
                                        }
                                        // Copies the two connection-level switches into the
                                        // request whenever they are on.
                                        if (pendingEnabled) {
                                            bundle.putBoolean("enablePendingPurchases", true);
                                        }
                                        if (alternativeBilling) {
                                            bundle.putBoolean("enableAlternativeBilling", true);
                                        }
                                        // The SKU-details list is empty on this path, so the
                                        // product-details branch below always builds the Bundle.
                                        if (!skuDetailsList.isEmpty()) {
                                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                            new ArrayList<>();
                                            new ArrayList<>();
                                            new ArrayList<>();
                                            new ArrayList<>();
                                            Iterator skuIterator = skuDetailsList.iterator();
                                            if (skuIterator.hasNext()) {
                                                android.support.v4.media.e_2.w(skuIterator.next());
                                                throw null;
                                            }
                                            if (!skuDetailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                            }
                                            if (skuDetailsList.size() > 1) {
                                                ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                                ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                                if (1 < skuDetailsList.size()) {
                                                    android.support.v4.media.e_2.w(skuDetailsList.get(1));
                                                    throw null;
                                                }
                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                        } else {
                                            // Capacity is size minus one because the first product
                                            // is sent as the main item and only later entries
                                            // count as additional; with the single entry used here
                                            // both lists stay empty.
                                            ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                            ArrayList<String> offerTokens = new ArrayList<>();
                                            ArrayList<String> serializedDocIds = new ArrayList<>();
                                            for (int index = 0; index < productParamsList.size(); index++) {
                                                ProductParams entry = (ProductParams) productParamsList.get(index);
                                                ProductDetails product = entry.product;
                                                if (!product.skuDetailsToken.isEmpty()) {
                                                    skuDetailsTokens.add(product.skuDetailsToken);
                                                }
                                                // Every entry adds its offer token, unlike
                                                // SKU-details tokens and doc ids, which are added
                                                // only when non-empty.
                                                offerTokens.add(entry.offerToken);
                                                String serializedDocId = product.serializedDocId;
                                                if (!TextUtils.isEmpty(serializedDocId)) {
                                                    serializedDocIds.add(serializedDocId);
                                                }
                                                if (index > 0) {
                                                    additionalSkus.add(((ProductParams) productParamsList.get(index)).product.productId);
                                                    additionalSkuTypes.add(((ProductParams) productParamsList.get(index)).product.productType);
                                                }
                                            }
                                            // This key is always set on this path, so the check
                                            // after it comes down to whether the connection
                                            // supports offer-id tokens.
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                            if (!skuDetailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                            }
                                            if (!serializedDocIds.isEmpty()) {
                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                            }
                                            if (!additionalSkus.isEmpty()) {
                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                        }
                                        // Stops with OFFER_TOKEN_UNSUPPORTED before any request is
                                        // sent when the Bundle carries offer tokens the connection
                                        // cannot handle.
                                        if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !markerOverlay.supportsOfferIdTokens) {
                                            ObjectHolder logger = markerOverlay.logger;
                                            result = BillingResponses.OFFER_TOKEN_UNSUPPORTED;
                                            logger.logEvent(BillingEvent.create(21, 2, result));
                                            markerOverlay.deliverResult(result);
                                            break flow;
                                        }
                                        ProductDetails purchasedProduct = firstProductParams.product;
                                        boolean hasSkuPackageName;
                                        // hasSkuPackageName feeds the choice of API version below,
                                        // next to adding the package name to the Bundle.
                                        if (!TextUtils.isEmpty(purchasedProduct.json.optString("packageName"))) {
                                            bundle.putString("skuPackageName", purchasedProduct.json.optString("packageName"));
                                            hasSkuPackageName = true;
                                        } else {
                                            hasSkuPackageName = false;
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("accountName", null);
                                        }
                                        Intent intent = activity.getIntent();
                                        if (intent == null) {
                                            Log.w("BillingClient", "Activity's intent is null.");
                                        } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                            String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                            bundle.putString("proxyPackage", proxyPackage);
                                            try {
                                                bundle.putString("proxyPackageVersion", markerOverlay.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                            } catch (PackageManager.NameNotFoundException exception) {
                                                bundle.putString("proxyPackageVersion", "package not found");
                                            }
                                        }
                                        // Picks the highest API level the connection and request
                                        // allow: 17 with ProductDetails support and products, else
                                        // 15 with package-name support and a package name, else 9
                                        // with pending purchases, else 6. With the earlier checks,
                                        // this path reaches the first case.
                                        int apiVersion = markerOverlay.supportsProductDetails && !productParamsList.isEmpty() ? 17
                                                : markerOverlay.supportsSkuPackageName && hasSkuPackageName ? 15
                                                : markerOverlay.pendingPurchasesEnabled ? 9 : 6;
                                        // The callable runs on the connection's side with a 5000
                                        // ms limit, and the handler is passed along with it.
                                        future = markerOverlay.runAsync(new ShortcutSwipeCallback(markerOverlay, apiVersion, productId, productType, changeWaitViewHolder, bundle), 5000L, null, handler);
                                    } else {
                                        future = markerOverlay.runAsync(new LegacyBuyIntentCall(markerOverlay, productId, productType, 3), 5000L, null, handler);
                                    }
                                    try {
                                        // Blocks the thread running this task for up to 5000 ms; a
                                        // timeout or cancellation gives TIMEOUT, and any other
                                        // exception, including a null response, gives
                                        // SERVICE_ERROR.
                                        Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        int responseCode = response.getInt("RESPONSE_CODE");
                                        String debugMessage = response.getString("DEBUG_MESSAGE", "");
                                        // A non-zero RESPONSE_CODE becomes a BillingResult with
                                        // that code and the DEBUG_MESSAGE (or "" when missing),
                                        // which is logged, delivered and used for the final log.
                                        if (responseCode != 0) {
                                            Log.w("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                            BillingResult failure = new BillingResult();
                                            failure.responseCode = responseCode;
                                            failure.debugMessage = debugMessage;
                                            markerOverlay.logger.logEvent(BillingEvent.create(3, 2, failure));
                                            markerOverlay.deliverResult(failure);
                                            result = failure;
                                            break flow;
                                        }
                                        // On success the returned PendingIntent is handed to
                                        // ProxyBillingActivity under "BUY_INTENT", and that
                                        // activity, started from the caller's Activity, shows the
                                        // purchase screen.
                                        Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                        buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                        activity.startActivity(buyIntent);
                                    } catch (TimeoutException | CancellationException exception) {
                                        Log.w("BillingClient", "Time out while launching billing flow. Try to reconnect", exception);
                                        ObjectHolder logger = markerOverlay.logger;
                                        result = BillingResponses.TIMEOUT;
                                        logger.logEvent(BillingEvent.create(4, 2, result));
                                        markerOverlay.deliverResult(result);
                                        break flow;
                                    } catch (Exception exception) {
                                        Log.w("BillingClient", "Exception while launching billing flow. Try to reconnect", exception);
                                        ObjectHolder logger = markerOverlay.logger;
                                        result = BillingResponses.SERVICE_ERROR;
                                        logger.logEvent(BillingEvent.create(5, 2, result));
                                        markerOverlay.deliverResult(result);
                                        break flow;
                                    }
                                    // OK is set only after startActivity returns; on this path
                                    // nothing is passed to deliverResult here, unlike the failure
                                    // paths.
                                    result = BillingResponses.OK;
                                }
                            }
                        }
                    }
                    // Every path through the flow block assigns result, so this log shows the code
                    // and message of the outcome that was reached.
                    Log.d("d", "initiatePurchaseFlow billing response [" + result.responseCode + "] message [" + result.debugMessage + "]");
                }
                return;
            }
            case 2: {
                // Labels and icons come in pairs: arg and host form the first pair, payload and
                // detail the second.
                PrivacyOnboardingFragment privacyOnboardingFragment = (PrivacyOnboardingFragment) owner;
                TextView firstLabel = (TextView) arg;
                ImageView firstIcon = (ImageView) host;
                TextView secondLabel = (TextView) payload;
                ImageView secondIcon = (ImageView) detail;
                // Reads a static of the fragment that the branch does not use again.
                int requestIndex = PrivacyOnboardingFragment.requestIndex;
                // A fragment with no Activity skips the layout, so no setup call runs after it is
                // detached.
                if (privacyOnboardingFragment.getActivity() != null) {
                    // With the remote flag on, the free setup is applied to vipButton with the
                    // first pair and the VIP setup to freeButton with the second, which swaps the
                    // two buttons' roles compared with the default layout.
                    if (RemoteConfigManager.getInstance().getBoolean("welcome_privacy_free_on_right")) {
                        privacyOnboardingFragment.setupFreeButton(privacyOnboardingFragment.vipButton, firstLabel, firstIcon);
                        privacyOnboardingFragment.setupVipButton(privacyOnboardingFragment.freeButton, secondLabel, secondIcon);
                        return;
                    }
                    // Default layout: freeButton gets the free setup with the second pair, and
                    // vipButton gets the VIP setup with the first pair.
                    privacyOnboardingFragment.setupFreeButton(privacyOnboardingFragment.freeButton, secondLabel, secondIcon);
                    privacyOnboardingFragment.setupVipButton(privacyOnboardingFragment.vipButton, firstLabel, firstIcon);
                    return;
                }
                return;
            }
            default: {
                MapViewModel mapViewModel = (MapViewModel) owner;
                Context context = (Context) arg;
                String stationId = (String) payload;
                String stationType = (String) detail;
                // Reads a static of MapViewModel that the branch does not use again.
                int noSelection = MapViewModel.NO_SELECTION;
                // getClass() makes a null view model throw NullPointerException before the null
                // check on the id.
                mapViewModel.getClass();
                // A null station id leaves the recents and the LiveData untouched.
                if (stationId != null) {
                    RouteHelper.getInstance().getClass();
                    AppLog.debug("n5", "add = ".concat(stationId));
                    try {
                        JSONArray savedRecents = RouteHelper.getSavedRecents(context);
                        // removeRecent runs before the shift, so the new entry is inserted only
                        // after it has been applied to the list.
                        RouteHelper.removeRecent(savedRecents, stationId);
                        // Shift every entry one slot down to make room at the front
                        for (int index = savedRecents.length(); index > 0; index--) {
                            // put at an index equal to the length appends, so the loop grows the
                            // list by one and leaves slot 0 free. Example: [A,B,D,E] becomes
                            // [A,B,D,E,E], then [A,B,D,D,E], [A,B,B,D,E] and [A,A,B,D,E], and slot
                            // 0 is then overwritten with the new entry.
                            savedRecents.put(index, savedRecents.get(index - 1));
                        }
                        JSONObject entry = new JSONObject();
                        entry.put("id", stationId);
                        entry.put("type", stationType);
                        savedRecents.put(0, entry);
                        // Keeps at most five entries and drops the oldest from index 5. Example:
                        // five stored entries plus a new one give six after the shift, and one
                        // remove(5) brings the list back to five.
                        if (savedRecents.length() > 5) {
                            while (savedRecents.length() > 5) {
                                AppLog.debug("n5", "trim item [" + savedRecents.optString(5) + "]");
                                savedRecents.remove(5);
                            }
                        }
                        // The list is written back before the saved value is read again for the
                        // debug log.
                        RouteHelper.saveRecents(context, savedRecents);
                        AppLog.debug("n5", "saved = " + RouteHelper.getSavedRecents(context));
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    MutableLiveData nearbyStations = mapViewModel.getNearbyStations(context);
                    RouteHelper.getInstance().getClass();
                    // postValue is used so observers receive the recent ids on the main thread,
                    // even when this task runs on another thread.
                    nearbyStations.postValue(RouteHelper.getRecentStationIds(context));
                    return;
                }
                return;
            }
        }
    }
}
