/*
 * Tracks whether the app is in the foreground or background from activity resume and pause events,
 * and pushes that state to the ad sessions from a_2.a().b(). a(Context) registers it on the
 * Application, b() starts propagation and c() stops it and clears the listener.
 */
package com.iab.omid.library.inmobi.b;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;
import android.view.View;

import java.util.Iterator;

public class b implements Application.ActivityLifecycleCallbacks {
    private static b a = new b();
    /**
     * Gates propagation: b() sets it and c() clears it.
     */
    private boolean b;
    /**
     * True when the app is judged to be in the background. It starts false.
     */
    private boolean c;
    private a_2 d;

    public interface a_2 {
        void a(boolean foreground);
    }

    public static b a() {
        return a;
    }

    public void a(@NonNull Context context) {
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    public void a(a_2 listener) {
        this.d = listener;
    }

    private b() {
    }

    /**
     * Ignores calls that repeat the current state. While stopped, only c is updated, so the next
     * b() still resets to foreground.
     */
    private void a(boolean background) {
        if (this.c != background) {
            this.c = background;
            if (this.b) {
                e();
                if (this.d != null) {
                    this.d.a(!background);
                }
            }
        }
    }

    /**
     * Each session's state publisher gets the inverse of c.
     */
    private void e() {
        boolean foreground = !this.c;
        Iterator it = com.iab.omid.library.inmobi.b.a_2.a().b().iterator();
        while (it.hasNext()) {
            ((com.iab.omid.library.inmobi.adsession.a_2) it.next()).getAdSessionStatePublisher().a(foreground);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        Object notForeground = d().importance != 100 ? 1 : null;
        // Cleared once any session for which e() returns true has a view with window focus.
        Object noFocusedView = 1;
        for (com.iab.omid.library.inmobi.adsession.a_2 adSession : com.iab.omid.library.inmobi.b.a_2.a().c()) {
            if (adSession.e()) {
                View view = adSession.d();
                if (view != null && view.hasWindowFocus()) {
                    noFocusedView = null;
                }
            }
        }
        // For example, importance 100 or a focused session view gives false. Only both conditions
        // together report background.
        boolean background = (notForeground == null || noFocusedView == null) ? false : true;
        a(background);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Any resume counts as foreground and ends a background state set by a pause.
        a(false);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    public void b() {
        this.b = true;
        this.c = false;
        // Pushes at once, because a(boolean) skips pushes when the state is unchanged.
        e();
    }

    public void c() {
        this.b = false;
        this.c = false;
        this.d = null;
    }

    @RequiresApi(api = 16)
    @VisibleForTesting
    public ActivityManager.RunningAppProcessInfo d() {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        return runningAppProcessInfo;
    }
}
