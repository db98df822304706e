package com.applovin.exoplayer2.g.f;

import java.util.Comparator;
import java.util.Locale;

import cluster.ServiceMode;
import model.Shortcut;
import transit.routing.Service;

/**
 * The app's list orders, by kind: 11 the unfiltered search list of stations and points of interest
 * and 12 the stations, both by name ignoring case; 15 a station card's mode groups, by the sort key
 * of each group's first line (the groups' lines are sorted already).
 */
public final class e_2 implements Comparator {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (kind == 15) {
            return sortKey((ServiceMode) first).compareTo(sortKey((ServiceMode) second));
        }
        return ((Shortcut) first).getName().toLowerCase(Locale.ROOT).compareTo(((Shortcut) second).getName().toLowerCase(Locale.ROOT));
    }

    private static String sortKey(ServiceMode group) {
        return group.services.isEmpty() ? "" : ((Service) group.services.get(0)).getSortKey();
    }
}
