package com.inmobi.media;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * An ad video player: a playback error stops it and is handled here, so no completion follows.
 */
public final class d8_2 {
    public int errorCode;
    public boolean failed;

    public static boolean a(d8_2 player, MediaPlayer mediaPlayer, int what, int extra) {
        player.failed = true;
        player.errorCode = what;
        Log.e("InMobi", "Video playback error " + what + "/" + extra);
        mediaPlayer.reset();
        return true;
    }
}
