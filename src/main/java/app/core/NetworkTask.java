/*
 * HTTP task that sends its request only when a URL is set and the agent config is enabled, after
 * normalizing priority, and hands the outcome on through deliverResult in every case.
 */
package app.core;

import android.util.Log;

import handlers.RequestCallback;
import ads.webclient.FlagUtils;

import java.io.Serializable;
import java.net.URLConnection;

public final class NetworkTask extends HttpRequestTask {
    public HttpRequest request;
    public Serializable body;
    public HttpResponse response;
    public EventHandler callback;
    public Object result;

    @Override
    public final void execute() {
        completionListener = new RequestCallback(this, 10);
        MetroHelper metroHelper = this.responseTracker;
        try {
            String str = this.url;
            if (str != null) {
                if (Agent.getInstance().config.enabled) {
                    int i = this.priority;
                    // Priority 0, or one that FlagUtils.matches accepts against 1, is replaced by
                    // 2 before execute2 runs.
                    if (i == 0 || FlagUtils.matches(1, i)) {
                        this.priority = 2;
                    }
                    execute2();
                }
            }
        } catch (Exception e) {
            Log.e("NetworkTask", Log.getStackTraceString(e));
            URLConnection connection = this.connection;
            if (connection != null) {
                connection.getReadTimeout();
                this.connection.getConnectTimeout();
            }
        } finally {
            // Runs after success, skip or exception alike, so the timer is always cancelled and
            // deliverResult always called.
            metroHelper.cancelTimer();
            deliverResult();
        }
    }
}
