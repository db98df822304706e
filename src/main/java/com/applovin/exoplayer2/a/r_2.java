package com.applovin.exoplayer2.a;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnSuccessListener;

import app.billing.Scheduler;
import app.map.LocationState;
import app.map.MapViewModel;

import app.inappmessage.InAppMessage;
import inappmessaging.MetricsLogger;

/**
 * A callback picked by kind. Kinds 8 and 9: once the installation id is known, the metrics logger
 * logs a message's dismissal (8, with its dismiss type) or display error (9, with its reason).
 * Kind 3, run under the scheduler's guard: the event is stored and an upload of its context is
 * scheduled. Kind 15: location may be used (settings and permission allow it), so the map's
 * view model starts looking for the user.
 */
public final class r_2 implements OnSuccessListener<Object>, SynchronizationGuard.CriticalSection<Object> {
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
        if (kind == 15) {
            ((MapViewModel) a).getLocationState().setValue(LocationState.FIND_USER);
            return;
        }
        String event = kind == 8 ? "dismiss" : "error";
        ((MetricsLogger) a).logEvent((InAppMessage) b, event, c, (String) installationId);
    }

    @Override
    public Object execute() {
        Scheduler scheduler = (Scheduler) a;
        scheduler.eventStore.persist((TransportContext) b, (EventInternal) c);
        scheduler.workScheduler.schedule((TransportContext) b, 1);
        return null;
    }
}
