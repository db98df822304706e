package inappmessaging;

import app.inappmessage.InAppMessage;
import inappmessagingcallback.DisplayCallbacks;

/**
 * The callbacks a shown message reports to; they log through metricsLogger.
 */
public final class DisplayCallbacksImpl implements DisplayCallbacks {
    public final MetricsLogger metricsLogger;
    public final InAppMessage message;

    public DisplayCallbacksImpl(MetricsLogger metricsLogger, InAppMessage message) {
        this.metricsLogger = metricsLogger;
        this.message = message;
    }
}
