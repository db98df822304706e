/*
 * Holds one shared list of ad sessions behind the instance lock: add and remove change it, b()
 * returns a read-only snapshot of every session, and c() a new list of those whose started flag is
 * set. Both results are copies, so callers may iterate them while sessions are added or removed.
 */
package com.iab.omid.library.adcolony.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;


/**
 * The registry of ad sessions: b() lists every session, c() those that have started.
 */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final ArrayList<com.iab.omid.library.adcolony.adsession.a_2> sessions = new ArrayList<>();

    public static com.iab.omid.library.adcolony.b.a_2 a() {
        return INSTANCE;
    }

    public synchronized void add(com.iab.omid.library.adcolony.adsession.a_2 session) {
        sessions.add(session);
    }

    public synchronized void remove(com.iab.omid.library.adcolony.adsession.a_2 session) {
        sessions.remove(session);
    }

    public synchronized Collection<com.iab.omid.library.adcolony.adsession.a_2> b() {
        return Collections.unmodifiableList(new ArrayList<>(sessions));
    }

    public synchronized Collection<com.iab.omid.library.adcolony.adsession.a_2> c() {
        ArrayList<com.iab.omid.library.adcolony.adsession.a_2> started = new ArrayList<>();
        for (com.iab.omid.library.adcolony.adsession.a_2 session : sessions) {
            // Only started is tested, so a session that has also finished is still returned.
            if (session.started) {
                started.add(session);
            }
        }
        return started;
    }
}
