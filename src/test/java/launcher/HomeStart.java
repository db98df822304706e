package launcher;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.melvovio.isubway.advertising.AdManager;
import com.melvovio.isubway.advertising.AdsManager;
import com.melvovio.isubway.app.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.ads2.AdState;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app at HomeActivity as AppLauncher does, and lets the start settle. */
public final class HomeStart {
    private HomeStart() {
    }

    public static ActivityController<HomeActivity> start() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        // The ad state of an earlier test in this JVM: a new start knows of no removed ads.
        AdManager.adsRemoved = false;
        AdState.instance = null;
        AdsManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        AppLauncher.startProviders(app);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, HomeActivity.class);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idle(10);
        return controller;
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
