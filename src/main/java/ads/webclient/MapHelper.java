/*
 * Filters each view message by the container's id and ad session id, then posts the work through
 * AdUtils.post. Web view kinds 2 and 3 go to TaskRunner with codes 5 and 6. The other kinds run
 * handleView, which keeps the container's id-keyed maps and its child views in step and replies
 * with success.
 */
package ads.webclient;

import android.view.View;
import android.widget.TextView;

/**
 * Handles one kind of view message for an ad container: 0 and 1 create and destroy video views,
 * 2 and 3 web views, 4 and 5 text views, 6 and 7 image views. Messages for other containers are
 * ignored; each handled message is answered.
 */
public final class MapHelper implements AdEventListener2 {
    public final AdContainer container;
    public final int kind;

    public MapHelper(AdContainer container, int kind) {
        this.container = container;
        this.kind = kind;
    }

    @Override
    public void handleMessage(AdMessage message) {
        AdJsonObject json = message.json;
        // Both must match: a missing container_id reads as 0 and a missing ad_session_id as an
        // empty string.
        if (json.optInt("container_id") != container.containerId
                || !json.optString("ad_session_id").equals(container.sessionId)) {
            return;
        }
        switch (kind) {
            case 2:
                AdUtils.post(new TaskRunner(5, this, message));
                return;
            case 3:
                AdUtils.post(new TaskRunner(6, this, message));
                return;
            default:
                AdUtils.post(() -> handleView(message));
        }
    }

    private void handleView(AdMessage message) {
        int id = message.json.optInt("id");
        // Even kinds create and odd kinds destroy. Among creating kinds, 0 makes a video renderer,
        // 4 a text view, and any other even kind an image view, though kind 2 never reaches here.
        boolean create = kind % 2 == 0;
        if (create) {
            View view;
            if (kind == 0) {
                AdRenderer renderer = new AdRenderer(container.appContext, message, id, container);
                container.videoViews.put(id, renderer);
                container.renderers.put(id, renderer);
                view = renderer;
            } else if (kind == 4) {
                TextView text = new TextView(container.appContext);
                text.setText(message.json.optString("text"));
                container.textViews.put(id, text);
                view = text;
            } else {
                TouchAdView image = new TouchAdView(container.appContext, message, id, container);
                image.setAdSessionId(container.sessionId);
                container.imageViews.put(id, image);
                view = image;
            }
            container.views.put(id, view);
            container.addView(view);
            if (view instanceof AdRenderer) {
                ((AdRenderer) view).refresh();
            }
        } else {
            // Every map drops the id whatever the kind, so destroy kinds 1, 5 and 7 behave alike;
            // the renderer is disposed before its view leaves the layout.
            View view = container.views.remove(id);
            container.videoViews.remove(id);
            AdRenderer renderer = container.renderers.remove(id);
            if (renderer != null) {
                renderer.dispose();
            }
            container.textViews.remove(id);
            container.imageViews.remove(id);
            if (view == null) {
                // An unknown id is reported as an error and gets no success reply.
                SessionManager.error(message.messageId_, String.valueOf(id));
                return;
            }
            container.removeView(view);
        }
        AdJsonObject reply = new AdJsonObject();
        synchronized (reply.data) {
            try {
                reply.data.put("success", true);
            } catch (org.json.JSONException ignored) {
                // a fixed key cannot fail
            }
        }
        message.reply(reply).send();
    }
}
