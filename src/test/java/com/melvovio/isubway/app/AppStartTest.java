package com.melvovio.isubway.app;

import launcher.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.remoteconfig.RemoteConfigManager;
import app.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Job S, first part: the Application that the manifest names starts in the main process, registers
 * BackgroundManager as the process lifecycle observer and runs its deferred task once remote config is ready.
 */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsInTheMainProcess() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SubwayApplication);
        // The task queued on remote config sets the session timeout from the config.
        SessionManager.getInstance().sessionTimeout = -1;
        long end = System.currentTimeMillis() + 10_000;
        while (SessionManager.getInstance().sessionTimeout == -1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(RemoteConfigManager.getInstance().getLong("healthcheck_background_timeout"),
                SessionManager.getInstance().sessionTimeout);

        // BackgroundManager observes the process: going to the background records the session's end.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertNotEquals(0L, RuntimeEnvironment.getApplication().getSharedPreferences("healthcheck", 0)
                .getLong("lastsessionend", 0L));
    }
}
