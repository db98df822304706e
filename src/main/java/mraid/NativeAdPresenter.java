package mraid;

import org.json.JSONObject;

import app.presenter.AdPresenter;

/**
 * Presents a native ad; its events go to the sink.
 */
public final class NativeAdPresenter extends AdPresenter {
    public static int defaultFlag;

    public final WebAdPresenter.EventSink sink;

    public NativeAdPresenter(WebAdPresenter.EventSink sink) {
        this.sink = sink;
    }

    public void sendEvent(String event, JSONObject data) {
        sink.send(event, data);
    }
}
