package app.purchase;

import android.media.MediaPlayer;

/**
 * The paywall's background video plays silently, in a loop.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer player) {
        player.setLooping(true);
        player.setVolume(0f, 0f);
    }
}
