package com.applovin.exoplayer2.b;

import android.content.Context;

import org.json.JSONArray;

import app.lb.RouteHelper;
import app.map.MapViewModel;

/**
 * Background work on the recent search picks, by kind: 27 removes the one with the key and
 * publishes the rest.
 */
public final class f0_2 implements Runnable {
    public final MapViewModel viewModel;
    public final Context context;
    public final String key;
    public final int kind;

    public f0_2(MapViewModel viewModel, Context context, String key, int kind) {
        this.viewModel = viewModel;
        this.context = context;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void run() {
        JSONArray recents = RouteHelper.getSavedRecents(context);
        RouteHelper.removeRecent(recents, key);
        RouteHelper.saveRecents(context, recents);
        viewModel.getNearbyStations(context).postValue(RouteHelper.getRecentStationIds(context));
    }
}
