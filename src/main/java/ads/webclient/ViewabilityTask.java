/*
 * Measures the container's visible share, sends an exposure message only when the whole-number
 * percentage changes, and then posts itself again 200 ms later. It stops once destroyed is set.
 */
package ads.webclient;

import android.graphics.Rect;

import org.json.JSONException;

/**
 * Measures how much of an ad container is on screen every 200 ms and tells the controller when
 * the percentage changes, until the container is destroyed.
 */
public final class ViewabilityTask implements Runnable {
    public final int kind;
    public final AdContainer container;
    public final boolean advanced;
    /**
     * Starting at -1 makes the first run always send, since the percentage is never below 0.
     */
    private int lastPercent = -1;

    public ViewabilityTask(int kind, AdContainer container, boolean advanced) {
        this.kind = kind;
        this.container = container;
        this.advanced = advanced;
    }

    @Override
    public void run() {
        if (container.destroyed) {
            return;
        }
        Rect visible = new Rect();
        int area = container.getWidth() * container.getHeight();
        // Multiplying in long avoids int overflow. For example, 300x100 visible of a 300x200
        // container gives 100*30000/60000 = 50. Zero area or no visible rect gives 0.
        int percent = area > 0 && container.getGlobalVisibleRect(visible)
                ? (int) (100L * visible.width() * visible.height() / area) : 0;
        if (percent != lastPercent) {
            lastPercent = percent;
            AdJsonObject info = new AdJsonObject();
            synchronized (info.data) {
                try {
                    info.data.put("id", container.containerId);
                    info.data.put("ad_session_id", container.sessionId);
                    info.data.put("exposure", percent);
                } catch (JSONException ignored) {
                    // fixed keys cannot fail
                }
            }
            new AdMessage(container.owner, info, "AdContainer.on_exposure_change").send();
        }
        AdUtils.postDelayed(this, 200L);
    }
}
