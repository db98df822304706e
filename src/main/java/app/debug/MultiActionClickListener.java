/*
 * Serves as one click listener for two unrelated rows, using untyped fields whose meaning depends
 * on the action number. Action 0 treats the owner as a DebugFragment and the two inputs as city
 * and version EditTexts, and installs a bundle named from them. Any other action treats them as an
 * AdDebugController, an AdDebugState and an AdDebugCallback, and toggles that ad debug state. A
 * mismatch between the action and the objects passed in throws ClassCastException on click.
 */
package app.debug;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.city.AppCityData;
import app.melvovio.pan.BundleDownloader;
import app.melvovio.pan.SvgLog;
import app.station.AdDebugCallback;
import app.station.AdDebugController;
import app.station.AdDebugState;
import com.google.protobuf.r_2;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object nameInput;
    /**
     * Held as Object so the same field can carry either an EditText or an AdDebugCallback,
     * depending on the action.
     */
    public final Object versionInput;

    public MultiActionClickListener(Object owner, Object zip, Object version, int action) {
        this.action = action;
        this.owner = owner;
        this.nameInput = zip;
        this.versionInput = version;
    }

    @Override
    public void onClick(View v) {

        switch (this.action) {
            case 0: {

                DebugFragment f = (DebugFragment) this.owner;
                EditText cityInput = (EditText) this.nameInput;
                EditText versionInput = (EditText) this.versionInput;

                int flags = DebugFragment.defaultFlag;
                f.getClass();
                AppCityData cityData = AppCityData.getInstance();
                FragmentActivity activity = f.getActivity();
                // City "abc" with version "3" gives the bundle name "abc-v3.zip".
                String bundleName = cityInput
                        .getText() + "-v" + versionInput.getText().toString() + ".zip";
                // The listener bound to the fragment with tag 2 receives the install result.
                r_2 listener = new r_2(f, 2);
                cityData.getClass();
                // install the bundle directly, without a city
                SvgLog.debug("a0.e", "installBundleDirectly: city [null]");
                SvgLog.debug("a0.e", "installBundleDirectly: install version [" + bundleName + "]");
                BundleDownloader downloader = BundleDownloader.getInstance();
                downloader.getClass();
                // Passes null in place of a city, as the log lines above report.
                BundleDownloader.installBundle(activity, null, bundleName, listener);
            }
            break;
            default: {
                AdDebugController c = (AdDebugController) this.owner;
                AdDebugState state = (AdDebugState) this.nameInput;
                AdDebugCallback cb = (AdDebugCallback) this.versionInput;
                int flags = AdDebugController.defaultFlag;
                c.getClass();
                // Flips the flag, then applies it with true so the controller acts on the changed
                // state through the callback.
                state.enabled = !state.enabled;
                AdDebugController.applyState(state, cb, true);
            }
            break;
        }

    }
}
