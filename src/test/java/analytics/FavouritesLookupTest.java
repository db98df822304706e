package analytics;

import launcher.AppTestRunner;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import ota.BundleManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The favourites import keeps an old file's places only where the installed map still has them.
 */
@RunWith(AppTestRunner.class)
public class FavouritesLookupTest {

    @Test
    public void oldIdsResolveAgainstTheInstalledMap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", AdListener2.getStationId(context, "NFD"));
        String version = BundleManager.getBundledVersion(context);
        BundleManager.install(context, context.getAssets().open("bundle/" + version), "demo", version);

        assertEquals("NFD", AdListener2.getStationId(context, "NFD"));
        assertEquals("", AdListener2.getStationId(context, "42"));
        assertEquals("City Museum", AdListener2.getPoi(context, null, "101").getName());
        assertNull(AdListener2.getPoi(context, null, "999"));
    }
}
