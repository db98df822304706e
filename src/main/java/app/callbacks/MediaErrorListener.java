/*
 * Media player error listener that, by type, either returns the result of a static handler on its
 * source or, for a subscription dialog, logs the error code, sends an analytics event carrying it
 * and marks the dialog as paused by the user.
 */
package app.callbacks;

import android.media.MediaPlayer;
import android.os.Bundle;

import com.inmobi.media.d8_2;

import app.purchase.BaseSubscriptionDialog;
import app.purchase.DebugLog;

import app.analytics.Analytics;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final int type;

    public final Object source;

    public MediaErrorListener(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (type) {
            case 0:{
                boolean value;
                value = d8_2.a((d8_2) source, mediaPlayer, what, extra);
                return value;
            }
            default:{
                BaseSubscriptionDialog baseSubscriptionDialog = (BaseSubscriptionDialog) source;
                DebugLog.debug("r", "video setOnErrorListener what [" + what + "]");
                Bundle bundle = new Bundle();
                bundle.putInt("errorcode", what);
                Analytics.trackEventWithBundle("Sub_PurchaseScreen_VideoError", bundle);
                baseSubscriptionDialog.userPaused = true;
                // Returning true tells MediaPlayer the error was handled, so its completion
                // listener is not called.
                return true;
            }
        }
    }
}
