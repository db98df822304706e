package ads.webclient;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Helpers of the ad code: its worker pool, the main thread, ids, hashes and the context it was
 * started with.
 */
public final class AdUtils {
    public static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 4, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The application context, set when the ads start. */
    public static Context context;

    private AdUtils() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /** Drops a posted task that has not run yet. */
    public static void cancel(Runnable task) {
        if (task != null) {
            MAIN.removeCallbacks(task);
        }
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * The SHA-1 of a text's UTF-8 bytes as 40 lowercase hex digits.
     */
    public static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Starts an activity for the intent; false when there is no context or no activity for it.
     */
    public static boolean launchIntent(Intent intent, boolean inNewTask) {
        Context current = context;
        if (current == null) {
            return false;
        }
        if (inNewTask || !(current instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            current.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void showMessage(String text) {
        Context current = context;
        if (current != null) {
            post(() -> Toast.makeText(current, text, Toast.LENGTH_SHORT).show());
        }
    }
}
