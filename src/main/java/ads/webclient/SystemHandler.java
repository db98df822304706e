package ads.webclient;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;

import ads.AdBridge;

/**
 * Handles one of the controller's System.* messages (the kind is the one AdBridge registers it
 * with): 6 opens the store page through the bridge, 7 to 14 hand the request to the matching app,
 * 0 to 5 concern the ad's own screen and are answered as not supported here.
 */
public final class SystemHandler implements AdEventListener2 {
    public final AdBridge bridge;
    public final int kind;

    public SystemHandler(AdBridge bridge, int kind) {
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public void handleMessage(AdMessage message) {
        if (kind == 6) {
            bridge.handleOpenUrl(message);
            return;
        }
        AdJsonObject json = message.json;
        Intent intent = null;
        switch (kind) {
            case 7:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + json.optString("phone_number")));
                break;
            case 8:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + json.optString("recipients")))
                        .putExtra("sms_body", json.optString("body"));
                break;
            case 10:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(json.optString("url")));
                break;
            case 11:
                intent = new Intent(Intent.ACTION_SEND).setType("plain/text")
                        .putExtra(Intent.EXTRA_SUBJECT, json.optString("subject"))
                        .putExtra(Intent.EXTRA_TEXT, json.optString("body"));
                break;
            case 12:
                intent = AdUtils.context == null ? null
                        : AdUtils.context.getPackageManager().getLaunchIntentForPackage(json.optString("handle"));
                break;
            case 14:
                intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, json.optString("post") + " " + json.optString("url"));
                break;
            default:
                break;
        }
        boolean success = intent != null && AdUtils.launchIntent(intent, true);
        AdJsonObject reply = new AdJsonObject();
        synchronized (reply.data) {
            try {
                reply.data.put("success", success);
            } catch (JSONException ignored) {
                // a fixed key cannot fail
            }
        }
        message.reply(reply).send();
    }
}
