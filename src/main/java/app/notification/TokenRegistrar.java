/*
 * Performs the last step of token registration. checkRegistration fixes the token and test flag at
 * construction, and the installation ID arrives later as uid in onTokenReceived. The method then
 * fills a URL template with those values, the package name, the version and the platform. It sends
 * the request through HttpClient with the manager's user agent and the manager as callback.
 */
package app.notification;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import app.theme.ThemeColors;

import http.HttpClient;
import http.RequestBuilder;

public final class TokenRegistrar implements TokenCallback {
    public final PushNotificationManager manager;
    public final Context context;
    public final String token;
    public final boolean testMode;

    public TokenRegistrar(Context context, PushNotificationManager manager, String token, boolean testMode) {
        this.manager = manager;
        this.context = context;
        this.token = token;
        this.testMode = testMode;
    }

    @Override
    public final void onTokenReceived(String uid) {
        Context context = this.context;
            PushNotificationManager manager = this.manager;
            String version = "1.0";
            int numVersion = 0;

            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = pInfo.versionName; //Version Name
                numVersion = pInfo.versionCode; //Version Number
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (version == null) {
                version = "unknown";
            }

            // Reports "Dev" when the name contains "Dev" or "CA" or the version code is below 1.
            // If the package lookup fails, numVersion stays 0, so that case also becomes "Dev".
            // Name "2.5" with code 12 stays "2.5".
            if (version.contains("Dev") || version.contains("CA") || numVersion < 1) {
                version = "Dev";
            }

            String packageToMatch = com.bumptech.glide.d_2.B(context, "url");


            // The template must be non-empty and contain "http"; otherwise nothing is sent and
            // only a log line is written.
            if (packageToMatch != null && packageToMatch.length() > 0 && packageToMatch.contains("http")) {
                String packageName = context.getPackageName();
                // String.replace swaps every occurrence: "com.example.app.dev" becomes
                // "com.example.app" before filling {package}, and each placeholder is filled
                // wherever it appears.
                packageName = packageName.replace(".dev", "");
                packageToMatch = packageToMatch.replace("{package}", packageName);
                packageToMatch = packageToMatch.replace("{uid}", uid);
                packageToMatch = packageToMatch.replace("{token}", token);
                packageToMatch = packageToMatch.replace("{version}", version);
                packageToMatch = packageToMatch.replace("{test}", testMode ? "t" : "f");
                packageToMatch = packageToMatch.replace("{platform}", "android");
                HttpClient client = new HttpClient();
                RequestBuilder request = new RequestBuilder();
                request.url(packageToMatch);
                request.header("User-Agent", manager.userAgent);
                request.tag(context);
                // The manager is the callback, so the outcome reaches
                // PushNotificationManager.onResponse or onFailure.
                client.newCall(request.build()).enqueue(manager);
                ThemeColors.e("y7.d", "register request sent");
            } else {
                Log.d("y7.d", "register url malformed");
            }
    }
}
