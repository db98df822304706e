package com.vungle.warren;

import android.util.Log;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.persistence.DatabaseHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad loader: it keeps placements and ads in its store (f), talks to the server through h, and
 * tells the placement's listener how each load ends.
 */
public final class k_2 {
    /** Stored models by class and id. */
    public static final class Store {
        private final Map<String, Object> models = new ConcurrentHashMap<>();

        public <T> Loaded<T> p(Class<T> type, String id) {
            return new Loaded<>(type.cast(models.get(type.getName() + "/" + id)));
        }

        public void x(com.vungle.warren.model.m_2 placement) throws DatabaseHelper.DBException {
            if (placement.a == null) {
                throw new DatabaseHelper.DBException("Placement without id");
            }
            models.put(com.vungle.warren.model.m_2.class.getName() + "/" + placement.a, placement);
        }

        public void save(String id, Object model) {
            models.put(model.getClass().getName() + "/" + id, model);
        }
    }

    /** A stored model, read at once. */
    public static final class Loaded<T> {
        private final T value;

        Loaded(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }
    }

    public final Store f = new Store();
    public final a2_2 h = new a2_2();
    public final ShortcutType listener;

    public k_2(ShortcutType listener) {
        this.listener = listener;
    }

    /** Ends a load with an error. */
    public void r(VungleException exception, j_2.Request request, String eventId) {
        Log.e("com.vungle.warren.k", "Load failed for " + request + ": " + exception.c);
        if (listener != null) {
            listener.onError(request.d, exception);
        }
    }

    /** Keeps a placement asleep until the delay has passed. */
    public void n(com.vungle.warren.model.m_2 placement, int size, long delayMillis, boolean retry) {
        placement.d = System.currentTimeMillis() + delayMillis;
        f.save(placement.a, placement);
    }

    /** Takes a fetched advertisement for the request and reports the load. */
    public void i(j_2 request, long startTime, com.vungle.warren.model.c_2 advertisement,
            com.vungle.warren.model.m_2 placement, Object markup) {
        f.save(request.a.d, advertisement);
        if (listener != null) {
            listener.onAdLoad(request.a.d);
        }
    }
}
