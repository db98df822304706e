package mraid;

import android.view.MotionEvent;

import org.json.JSONObject;

import app.presenter.AdPresenter;

/**
 * Presents an MRAID ad in a web view: it counts the touches and sends events to the page's bridge.
 */
public final class WebAdPresenter extends AdPresenter {
    /** Receives the events sent to the page. */
    public interface EventSink {
        void send(String event, JSONObject data);
    }

    public final EventSink sink;
    public int touchCount;

    public WebAdPresenter(EventSink sink) {
        this.sink = sink;
    }

    public void onTouch(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            touchCount++;
        }
    }

    public void sendEvent(String event, JSONObject data) {
        sink.send(event, data);
    }
}
