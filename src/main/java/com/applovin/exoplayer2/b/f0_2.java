package com.applovin.exoplayer2.b;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONArray;

import app.ads2.BlendedInterstitialManager;
import app.ads2.InteractionType;
import app.lb.RouteHelper;
import app.map.MapViewModel;

import com.melvovio.isubway.advertising.AdsManager;

/**
 * Deferred work on three captured values, chosen by kind: 22 hands a user interaction to the
 * blended interstitial rules, 27 removes one recent search pick by its key and publishes the rest.
 */
public final class f0_2 implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public f0_2(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22:
                BlendedInterstitialManager.getInstance().onUserInteraction((FragmentActivity) first, (InteractionType) second, (AdsManager) third);
                break;
            case 27: {
                MapViewModel viewModel = (MapViewModel) first;
                Context context = (Context) second;
                JSONArray recents = RouteHelper.getSavedRecents(context);
                RouteHelper.removeRecent(recents, (String) third);
                RouteHelper.saveRecents(context, recents);
                viewModel.getNearbyStations(context).postValue(RouteHelper.getRecentStationIds(context));
                break;
            }
        }
    }
}
