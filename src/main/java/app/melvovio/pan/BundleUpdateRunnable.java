/*
 * Runs one step of a map bundle update against the owner's checker: action 0 starts a bundle
 * download, and any other action reports a failure. Both branches do nothing while owner.checker
 * is null.
 */
package app.melvovio.pan;

import app.city.AppCityData;
import app.map.MapViewModel;
import app.update.MapUpdateChecker;
import app.debug.ResponseCallback;
import util.log.AppLog;

public final class BundleUpdateRunnable implements Runnable {

    public final int action;
    public final UpdateResponseHandler owner;
    public final String bundleUrl;

    public BundleUpdateRunnable(UpdateResponseHandler owner, String bundleUrl, int action) {
        this.action = action;
        this.owner = owner;
        this.bundleUrl = bundleUrl;
    }

    @Override
    public void run() {

        /*
         * only act if the checker is set
         */

        switch (action) {
            case 0:
                MapUpdateChecker mapUpdateChecker = owner.checker;
                if (mapUpdateChecker != null) {
                    AppCityData.getInstance();
                    // The download uses the checker's context and the owner's bundle name, and a
                    // ResponseCallback built from the checker and 1 receives the result.
                    ResponseCallback responseCallback = new ResponseCallback(mapUpdateChecker, 1);
                    AppCityData.downloadBundle(mapUpdateChecker.context, owner.bundleName, bundleUrl, responseCallback);
                }
                break;
            default:
                MapUpdateChecker mapUpdateChecker2 = owner.checker;
                if (mapUpdateChecker2 != null) {
                    // In this branch bundleUrl carries the failure reason; it is logged under the
                    // checker's tag before the shared view model's loading flag is set to false.
                    String message = "map Update Failed reason " + bundleUrl;
                    AppLog.error(mapUpdateChecker2.tag, message);
                    MapViewModel mapViewModel = mapUpdateChecker2.sharedViewModel;
                    mapViewModel.isLoading().setValue(Boolean.FALSE);
                }
                break;
        }
    }
}
