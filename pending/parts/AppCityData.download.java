// Members of app.city.AppCityData that wait for BundleDownloadCallback (which posts TaskRunner and
// BackgroundTask). Add them to AppCityData with these imports when it builds:
// app.debug.ResponseCallback, app.melvovio.pan.BundleDownloadCallback, app.melvovio.pan.BundleVersions,
// wd.h0_2, wd.j0_2, wd.k0.

    /**
     * Downloads the bundle at url; BundleDownloadCallback saves it (as bundleName, or the URL's
     * file name when that is null) and reports to the callback on the main thread.
     */
    public static void downloadBundle(Context context, String bundleName, String url, ResponseCallback callback) {
        AppLog.debug(TAG, "downloadBundle [" + url + "]");
        k0 request = new j0_2().f(url).c("User-Agent", USER_AGENT).e(bundleName).b();
        new h0_2().a(request).e(new BundleDownloadCallback(context, bundleName, callback));
    }

    /**
     * Downloads a bundle given by its URL, when the URL names a bundle file ("{city}-v4.{minor}.zip").
     */
    public final void checkBundleUrl(Context context, String bundleName, String url, ResponseCallback callback) {
        if (!BundleVersions.isValidVersion(BundleVersions.getRemoteFilename(url))) {
            AppLog.error(TAG, "not a bundle [" + url + "]");
            return;
        }
        downloadBundle(context, bundleName, url, callback);
    }
