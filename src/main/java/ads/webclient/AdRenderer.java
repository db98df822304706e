/*
 * A video view inside an ad container that plays the ad's video through a MediaPlayer. The
 * constructor reads the view's position, size and close-button flag from its creating message, and
 * refresh applies them as layout params. matchesMessage picks out the controller messages meant
 * for this view. A seek request waits in pendingMessage until the player reports the seek
 * finished, and is then answered with a success reply.
 */
package ads.webclient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A video view of an ad container: it plays the ad's video with a media player and answers the
 * controller's playback messages. Its place (in pixels) comes from its VideoView.create message.
 */
@SuppressLint("ViewConstructor")
public final class AdRenderer extends FrameLayout implements MediaPlayer.OnSeekCompleteListener {
    public final AdContainer container;
    public final AdMessage message;
    public final int viewId;
    public final float density;
    public final MediaPlayer player = new MediaPlayer();
    public View overlayView;
    public View closeButton;
    public boolean hasCloseButton;
    public boolean isReady;
    public boolean isSeekComplete;
    public boolean destroyed;
    public AdMessage pendingMessage;
    public int positionX;
    public int positionY;
    public int layoutWidth;
    public int layoutHeight;

    public AdRenderer(Context context, AdMessage message, int viewId, AdContainer container) {
        super(context);
        this.container = container;
        this.message = message;
        this.viewId = viewId;
        this.density = context.getResources().getDisplayMetrics().density;
        AdJsonObject json = message.json;
        positionX = json.optInt("x");
        positionY = json.optInt("y");
        layoutWidth = json.optInt("width");
        layoutHeight = json.optInt("height");
        // A missing "enable_timer" key reads as false.
        hasCloseButton = json.optBoolean("enable_timer");
    }

    public AdContainer getContainerLayout() {
        return container;
    }

    /**
     * Whether a message is for this view: same view id, container and ad session.
     */
    public static boolean matchesMessage(AdRenderer renderer, AdMessage message) {
        AdJsonObject json = message.json;
        // A missing "id" or "container_id" key reads as 0, so such a message matches only a view
        // with id 0 in container 0.
        return json.optInt("id") == renderer.viewId
                && json.optInt("container_id") == renderer.container.containerId
                && json.optString("ad_session_id").equals(renderer.container.sessionId);
    }

    /**
     * Applies the place and size last set.
     */
    public void refresh() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
        // Left and top margins place the view. For example, x=10 and y=20 put it 10 px right of
        // and 20 px below the container's top-left corner.
        params.setMargins(positionX, positionY, 0, 0);
        setLayoutParams(params);
    }

    public void stop() {
        // isReady is false after dispose, so the released player is never touched here.
        if (isReady && player.isPlaying()) {
            player.pause();
        }
    }

    public void dispose() {
        isReady = false;
        player.release();
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        isSeekComplete = true;
        // The request is taken and cleared before the reply, so a repeated seek callback sends
        // nothing.
        AdMessage request = pendingMessage;
        pendingMessage = null;
        if (request != null) {
            AdJsonObject reply = new AdJsonObject();
            synchronized (reply.data) {
                try {
                    reply.data.put("success", true);
                } catch (org.json.JSONException ignored) {
                    // a fixed key cannot fail
                }
            }
            // The reply goes to the request's origin module with its id. It is dropped when no
            // manager is active.
            request.reply(reply).send();
        }
    }
}
