package com.bumptech.glide;

import android.content.Context;

import java.util.List;
import java.util.Objects;

import app.task.BasePlanMatch;
import app.task.ProductDetails;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The app's shared static helpers: launching coroutines and the notification library's settings,
 * kept as text in the "longbow" preferences.
 */
public final class d_2 {

    /**
     * Reads a notification setting; null when it was never stored.
     */
    public static String B(Context context, String key) {
        return context.getSharedPreferences("longbow", 0).getString(key, null);
    }

    /**
     * Launches the block in the scope. Bit 1 of defaults means no context was passed, so the
     * scope's own context applies; the block always starts at once.
     */
    public static Job F(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        if ((defaults & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }

    /**
     * Stores a notification setting.
     */
    public static void T(Context context, String key, String value) {
        context.getSharedPreferences("longbow", 0).edit().putString(key, value).apply();
    }

    /**
     * The product with this id among the loaded products; null when it is not there.
     */
    public static ProductDetails A(String productId, List products) {
        for (Object product : products) {
            if (((ProductDetails) product).productId.equals(productId)) {
                return (ProductDetails) product;
            }
        }
        return null;
    }

    /**
     * The product's offer on this base plan (any base plan when null) with this offer id; a null
     * offer id asks for the base plan's own offer. Null when there is none.
     */
    public static BasePlanMatch C(ProductDetails product, String basePlanId, String offerId) {
        for (BasePlanMatch offer : product.basePlans) {
            if ((basePlanId == null || basePlanId.equals(offer.basePlanId)) && Objects.equals(offerId, offer.offerId)) {
                return offer;
            }
        }
        return null;
    }
}
