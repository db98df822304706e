/*
 * Turns display events into logging: an impression is logged at once as a non-conversion
 * engagement, while a click and a dismissal each build an a_2 with their own kind and call its run
 * on the calling thread.
 */
package inappmessaging;

import androidx.privacysandbox.ads.adservices.java.internal.a_2;

import app.inappmessage.InAppMessage;
import inappmessagingcallback.DismissType;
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

    @Override
    public void impressionDetected() {
        metricsLogger.logEngagement(message, "fiam_impression", false);
    }

    @Override
    public void messageClicked() {
        new a_2(15, this, null).run();
    }

    @Override
    public void messageDismissed(DismissType type) {
        // The dismiss type goes along as the a_2 argument; a click passes null.
        new a_2(14, this, type).run();
    }
}
