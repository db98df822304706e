package com.applovin.exoplayer2.a;

import com.google.android.gms.tasks.OnSuccessListener;

import app.inappmessage.InAppMessage;
import inappmessaging.MetricsLogger;

/**
 * A callback picked by kind. Kinds 8 and 9: once the installation id is known, the metrics logger
 * logs a message's dismissal (8, with its dismiss type) or display error (9, with its reason).
 */
public final class r_2 implements OnSuccessListener<Object> {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public r_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object installationId) {
        String event = kind == 8 ? "dismiss" : "error";
        ((MetricsLogger) a).logEvent((InAppMessage) b, event, c, (String) installationId);
    }
}
