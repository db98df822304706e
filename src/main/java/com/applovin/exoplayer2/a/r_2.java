package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnSuccessListener;

import app.billing.Scheduler;
import app.map.LocationState;
import app.map.MapViewModel;
import app.shortcuts.BackgroundTask;
import transit.routing.MapIndex;
import transit.routing.Station;

import app.inappmessage.InAppMessage;
import inappmessaging.MetricsLogger;

/**
 * A callback picked by kind. Kinds 8 and 9: once the installation id is known, the metrics logger
 * logs a message's dismissal (8, with its dismiss type) or display error (9, with its reason).
 * Kind 3, run under the scheduler's guard: the event is stored and an upload of its context is
 * scheduled. Kind 15: location may be used (settings and permission allow it): the device's
 * latest fix picks the nearest open station of the network (a = map view model, b = activity,
 * c = network), published as the nearest cluster, and the state becomes FOUND; no fix, FAILED.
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
            Location fix = lastFix((Activity) b);
            Station nearest = null;
            float best = Float.MAX_VALUE;
            float[] metres = new float[1];
            for (Station station : fix == null || c == null ? new Station[0] : ((MapIndex) c).stations) {
                if (station == null || station.hidden || station.inActive) {
                    continue;
                }
                Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), station.latitude, station.longitude, metres);
                if (metres[0] < best) {
                    best = metres[0];
                    nearest = station;
                }
            }
            if (nearest != null) {
                new BackgroundTask(2, a, nearest).run();
            }
            ((MapViewModel) a).getLocationState().setValue(fix == null ? LocationState.FAILED : LocationState.FOUND);
            return;
        }
        String event = kind == 8 ? "dismiss" : "error";
        ((MetricsLogger) a).logEvent((InAppMessage) b, event, c, (String) installationId);
    }

    /** The most recent last-known location among the enabled providers; null when none has one. */
    private static Location lastFix(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                fix = last;
            }
        }
        return fix;
    }

    @Override
    public Object execute() {
        Scheduler scheduler = (Scheduler) a;
        scheduler.eventStore.persist((TransportContext) b, (EventInternal) c);
        scheduler.workScheduler.schedule((TransportContext) b, 1);
        return null;
    }
}
