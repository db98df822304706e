// Stand-in for the Vungle SDK's full-screen ad activity (the SDK is not served by any registry):
// it holds the presenter that the loader hands it and closes when told.
package com.vungle.warren.ui;

import android.app.Activity;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class VungleActivity extends Activity {
    /** Listener handed to each presenter. */
    public static Object l;

    /** The presenter, once the loader delivered it. */
    public b9.c_2 c;
    /** The placement shown. */
    public String e;
    /** The pending presenter request. */
    public Object f;
    /** The saved state passed to the presenter. */
    public Object g;
    /** Set while a start waits for the presenter. */
    public final AtomicBoolean h = new AtomicBoolean(false);

    /** Reports an error code for a placement. */
    public static void a(int code, String placementId) {
        Log.e("VungleActivity", "Ad error " + code + " for placement " + placementId);
    }

    /** Starts the presenter. */
    public void n() {
        if (c != null) {
            c.start();
        }
    }
}
