package com.applovin.exoplayer2.b;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;

import app.ads2.BlendedInterstitialManager;
import app.ads2.InteractionType;
import app.lb.RouteHelper;
import app.map.MapViewModel;
import app.map.RoutePlannerViewModel;
import app.map.RouteSelection;
import model.ClusterRef;
import transit.routing.NetworkParser;
import util.log.AppLog;

import com.melvovio.isubway.advertising.AdsManager;
import com.melvovio.isubway.app.DeepLinkHandler;

/**
 * Deferred work on three captured values, chosen by kind: 22 hands a user interaction to the
 * blended interstitial rules, 23 selects a deep link's accepted From and To stations, 26 publishes
 * the network read from the bundle as the planner's map index, 27 removes one recent search pick by
 * its key and publishes the rest.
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
            case 23: {
                // A new selection object, so the selection's observers see the change.
                DeepLinkHandler handler = (DeepLinkHandler) first;
                String fromId = ((AtomicReference<String>) second).get();
                String toId = ((AtomicReference<String>) third).get();
                RouteSelection current = handler.state.refreshSelection();
                RouteSelection selection = new RouteSelection();
                selection.from = fromId != null ? new ClusterRef(fromId) : current.from;
                selection.to = toId != null ? new ClusterRef(toId) : current.to;
                handler.state.getSelection().setValue(selection);
                break;
            }
            case 26:
                try {
                    ((RoutePlannerViewModel) first).getMapData2().setValue(new NetworkParser().parseNetwork((String) second));
                } catch (Exception e) {
                    AppLog.error("c", "network not parsed: " + e.getMessage());
                }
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
