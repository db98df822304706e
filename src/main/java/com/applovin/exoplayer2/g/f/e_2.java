package com.applovin.exoplayer2.g.f;

import java.util.Comparator;

import cluster.ServiceMode;
import places.Place;

/**
 * The list orders of the station card and of search: kinds 11 and 12 sort places (stations and
 * points of interest) by their shown label, ignoring case; kind 15 sorts a station's service
 * groups by mode name.
 */
public final class e_2 implements Comparator<Object> {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (kind == 15) {
            return ((ServiceMode) first).mode.compareTo(((ServiceMode) second).mode);
        }
        return String.CASE_INSENSITIVE_ORDER.compare(((Place) first).getLabel(), ((Place) second).getLabel());
    }
}
