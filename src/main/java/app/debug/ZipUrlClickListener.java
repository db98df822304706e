/*
 * Builds a bundle download URL from city, zone and version text fields and asks AppCityData to
 * check it, sending the result to a ResponseCallback bound to the owning DebugFragment.
 */
package app.debug;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.city.AppCityData;
import util.log.AppLog;

public final class ZipUrlClickListener implements View.OnClickListener {
    public final EditText versionInput;
    public final EditText cityInput;
    public final EditText zoneInput;
    public final DebugFragment owner;

    public ZipUrlClickListener(
            DebugFragment owner, EditText city, EditText zoneZip,
            EditText version) {
        this.owner = owner;
        this.cityInput = city;
        this.zoneInput = zoneZip;
        this.versionInput = version;
    }

    @Override
    public void onClick(View v) {
        int defaultFlags = DebugFragment.defaultFlag;
        DebugFragment f = this.owner;
        f.getClass();

        String base = "https://bundles.cdn.example/";
        // City "abc", zone "z1" and version "5" give the base followed by "abc/z1/abc-v5.zip"; the
        // city appears twice, as folder and as file prefix.
        String url = base + cityInput.getText() + "/" + zoneInput.getText() + "/" + cityInput.getText() + "-v" +
                versionInput.getText() + ".zip";
        String tag = "y";
        AppLog.debug(tag, "checking url " + url);
        AppCityData cityData = AppCityData.getInstance();
        FragmentActivity activity = f.getActivity();
        ResponseCallback cb = new ResponseCallback(f, 0);
        // No city object is passed, only the built URL; the check completes asynchronously through
        // the callback.
        cityData.checkBundleUrl(activity, null, url, cb);
    }
}
