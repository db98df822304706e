package ads.webclient;

import android.app.Activity;

/**
 * An ad activity; ready is set once its ad container is shown.
 */
public class BaseActivity extends Activity {
    public boolean ready;
}
