/*
 * Gathers unrelated helpers. Static routines parse a prefixed class name into a kind and a number,
 * start the Play in-app review flow, read the stored app session count, build a status content
 * Uri, hand out the shared TcfConsentHelper and wrap annotation argument values by their runtime
 * type. Instance behaviour is chosen by the variant field: toString returns a label for variants 9
 * and 13, h reads one unsigned byte for variant 11 and otherwise copies a bounded run of bytes
 * into a ByteBuffer, b builds a cached thread pool, and c shuts down an executor passed to it. The
 * static helpers never read variant.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.melvovio.analytics.AnalyticsManager;

import app.lb.b4_2;
import app.lb.f5_2;
import app.lb.k0;
import app.lb.o1_2;

import util.log.AppLog;

import usage.AppUsageInfo;

import app.util.MapInitTask;

import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class AppHelper implements k0, f5_2, w9.d_2, vc.c_2
{
    /**
     * Selects the branch taken by h and toString. It is public and mutable, so a change after
     * construction also changes how those methods behave.
     */
    public int variant;

    /**
     * Stores any value unchanged, unlike the two-argument constructor. This is the only way to get
     * variants such as 9, 11 or 13.
     */
    public AppHelper(int variant)
    {
        this.variant = variant;

    }

    /**
     * Finds the function class kind whose package and prefix match the class name and
     * parses the digits after the prefix as its arity; returns null if there are none.
     */
    public static kb.d_2 parseClassName(String str, kc.c_2 packageFqName) {
        kb.e_2[] kinds = kb.e_2.values();
        int length = kinds.length;
        int i = 0;
        kb.e_2 kind;
        while (true) {
            if (i >= length) {
                kind = null;
                break;
            }
            kind = kinds[i];
            boolean z = false;
            // Kinds are tried in values() order and the loop stops at the first kind that passes
            // both checks, so if two kinds match, the earlier one wins.
            if (h7.a_2.b(kind.c, packageFqName)) {
                if (ld.k_2.J1(str, kind.d, false)) {
                    z = true;
                }
            }
            if (z) {
                break;
            } else {
                i++;
            }
        }
        if (kind == null) {
            return null;
        }
        // The suffix after the kind's prefix must be a non-empty run of decimal digits. For a
        // prefix "P", "P12" gives 12, while "P" or "P1a" gives null.
        String substring = str.substring(kind.d.length());
        Integer group = null;
        if (!(substring.length() == 0)) {
            int value = 0;
            boolean digitsOnly = true;
            for (int index = 0; index < substring.length(); index++) {
                // A character outside '0'..'9' gives a digit outside 0..9 and rejects the whole
                // suffix. Digits accumulate in an int, so a suffix above Integer.MAX_VALUE wraps
                // around.
                int digit = substring.charAt(index) - '0';
                if (digit < 0 || digit > 9) {
                    digitsOnly = false;
                    break;
                }
                value = value * 10 + digit;
            }
            if (digitsOnly) {
                group = value;
            }
        }
        if (group == null) {
            return null;
        }
        int intValue = group.intValue();
        return new kb.d_2(kind, intValue);
    }

    /**
     * Show a prompt to request/encourage the user to rate the app
     */
    public static void showRatingPrompt(Activity activity) {
        // A destroyed activity returns before anything is logged or stored, so no prompt time is
        // recorded.
        if (activity.isDestroyed()) {
            AppLog.error(AppUsageInfo.TAG, "activity is null, cannot show rating prompt");
            return;
        }
        AnalyticsManager.getInstance().logEvent("Rating_Prompt");
        AppLog.debug(AppUsageInfo.TAG, "show rating prompt");
        // The prompt time is written before the review flow is requested, so it is recorded even
        // when the flow later fails. apply() saves asynchronously.
        SharedPreferences.Editor edit = activity.getSharedPreferences("RatingPrefs", Context.MODE_PRIVATE).edit();
        edit.putLong("lastRatingDateTime", System.currentTimeMillis());
        edit.apply();
        // Prefers the application context for the review manager and falls back to the activity
        // itself if none is available.
        Context appContext = activity.getApplicationContext();
        if (appContext == null) {
            appContext = activity;
        }
        ReviewManager reviewManager = ReviewManagerFactory.create(appContext);
        AppLog.debug(AppUsageInfo.TAG, "requestInAppReview (" + appContext.getPackageName() + ")");
        // Without the official Play Store app the task fails with a ReviewException instead of
        // throwing. The completion listener below is attached either way.
        Task task = reviewManager.requestReviewFlow();
        // The listener receives both the manager and the activity so the completion step can
        // continue the flow on that activity.
        task.addOnCompleteListener(new MapInitTask(reviewManager, activity));
    }

    /**
     * Returns the number of app sessions stored in the rating preferences.
     * @param context context used to access the shared preferences.
     * @return number of app sessions.
     */
    public static long getAppSessionCount(Context context) {
        // Returns 0 when the count has never been stored. Only this read is shown; nothing here
        // writes the value.
        return context.getSharedPreferences("RatingPrefs", Context.MODE_PRIVATE).getLong("appSessionCount", 0L);
    }


    public static Uri getStatusUri(Context context) {
        // The authority is derived from the package name and ".database" by e_2.y, and the path is
        // /status.
        Uri parse = Uri.parse("content://" + android.support.v4.media.e_2.y(context.getPackageName(), ".database") + "/status");
        return parse;
    }

    public static TcfConsentHelper getTcfConsentHelper() {
        // Creates the shared instance lazily on the first call and returns that same object
        // afterwards. Callers that only need TcfConsentHelper's static methods can ignore the
        // result.
        if (TcfConsentHelper.instance == null) {
            TcfConsentHelper.instance = new TcfConsentHelper();
        }
        TcfConsentHelper instance = TcfConsentHelper.instance;
        return instance;
    }

    public static sb.e_2 createAnnotationArgument(Object obj, kc.f_2 name) {
        Class cls = obj.getClass();
        List list = sb.c_2.a;
        // The checks run in order. Enum constants are tested by class, before annotations, object
        // arrays and classes. A primitive array such as int[] is not an Object[], so it falls
        // through to the final case with strings and boxed values.
        if (Enum.class.isAssignableFrom(cls)) {
            return new sb.v_2(name, (Enum) obj);
        }
        if (obj instanceof Annotation) {
            return new sb.f_2(name, (Annotation) obj);
        }
        if (obj instanceof Object[]) {
            return new sb.h_2(name, (Object[]) obj);
        }
        if (obj instanceof Class) {
            return new sb.r_2(name, (Class) obj);
        }
        // Unlike the other wrappers, this one takes the value before the name.
        return new sb.x_2(obj, name);
    }

    /**
     * The argument must be an ExecutorService, for example the pool made by b, or the cast throws
     * ClassCastException. shutdown lets queued tasks finish but accepts no new ones.
     */
    @Override
    public void c(Object paramObject)
    {
        ((ExecutorService)(Executor)paramObject).shutdown();
    }

    @Override
    public bd.h0_2 getType() {
        // Always throws, so any caller of getType on this object fails.
        throw new IllegalStateException("This method should not be called");
    }

    @Override
    public int h(b4_2 readableBuffer, int i, Object obj, int i2)
    {
        // Variant 11 ignores i, obj and i2 and returns the next unsigned byte. Every other variant
        // treats obj as the destination buffer and returns 0.
        switch (variant) {
            default:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                int limit = byteBuffer.limit();
                // The limit is narrowed so that P sees only i bytes from the current position,
                // then restored. With position 4, i 10 and limit 100, the limit is 14 during the
                // copy and 100 again afterwards.
                byteBuffer.limit(byteBuffer.position() + i);
                readableBuffer.P(byteBuffer);
                byteBuffer.limit(limit);
                return 0;

            case 11:
                return readableBuffer.readUnsignedByte();
        }
    }


    @Override
    public boolean test(Object obj) {
        // Accepts every object.
        return true;
    }

    /**
     * i is ignored. Only the listed variants are kept and any other value becomes 0. Variants 9,
     * 11 and 13 are not listed, so an object built here with them takes the default branches of h
     * and toString.
     */
    public AppHelper(int variant, int i) {
        this.variant = variant;
        switch(variant) {
            case 1:
                this.variant = 1;
                return;
            case 2:
                this.variant = 2;
                return;
            case 3:
                this.variant = 3;
                return;
            case 4:
                this.variant = 4;
                return;
            case 5:
                this.variant = 5;
                return;
            case 6:
                this.variant = 6;
                return;
            case 7:
                this.variant = 7;
                return;
            case 17:
                this.variant = 17;
                return;
            case 18:
                this.variant = 18;
                return;
            case 19:
                this.variant = 19;
                return;
            case 20:
                this.variant = 20;
                return;
            case 21:
                this.variant = 21;
                return;
            case 23:
                this.variant = 23;
                return;
            case 24:
                this.variant = 24;
                return;
            case 25:
                this.variant = 25;
                return;
            case 27:
                this.variant = 27;
                return;
            case 28:
                this.variant = 28;
                return;
            case 29:
                this.variant = 29;
                return;
            default:
                this.variant = 0;
                return;

        }

    }

    @Override
    public String toString() {
        // Variant 13 returns the same name used as the thread-name prefix in b.
        switch (this.variant) {
            default:
                return super.toString();

            case 9:
                return "service config is unused";

            case 13:
                return "grpc-default-executor";

        }
    }

    @Override
    public Object b( ){
        // The cached pool creates threads on demand and reuses idle ones. Threads are named from
        // this pattern, with %d filled in by the factory.
        ThreadFactory threadFactory = o1_2.d("grpc-default-executor-%d");
        return Executors.newCachedThreadPool(threadFactory);
    }
}
