package app.callbacks;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.inmobi.media.i7_2;
import com.inmobi.media.w6_2;
import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.onboarding.OnboardingManager;
import com.skydoves.balloon.Balloon;

import java.util.ArrayList;

import app.ads2.AppServices;
import app.journey.ItemWithCount;
import app.journey.RouteItem;
import app.journey.SchematicAdapter;
import app.migration.MigrationDialogFragment;
import app.onboarding.LocationOnboardingFragment;
import app.onboarding.NotificationOnboardingFragment;
import app.onboarding.PrivacyOnboardingFragment;
import app.purchase.SubscriptionManager;
import app.shortcuts.RemoteMapAdapter;
import app.shortcuts.PendingMapDownload;
import app.shortcuts.RemoteMapManager;
import app.shortcuts.ShortcutsFragment;
import util.log.AppLog;

public final class DispatchingClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * Its expected type depends on kind; kind 5 puts an analytics Bundle here, while the default
     * branch ignores it and reads only extra as a Balloon.
     */
    public final Object target;
    public final Object extra;

    public DispatchingClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
    switch (kind) {
            case 0:
                i7_2.a((i7_2) target, (w6_2) extra, v);
                break;
            case 1:
                final LocationOnboardingFragment ofrag = (LocationOnboardingFragment) target;
                final ActivityResultLauncher<String []> launcher = (ActivityResultLauncher<String[]>) extra;
                // The view-model counter makes the first click record the ask and request fine and
                // coarse location; once the count is 1 or more, a click skips the prompt and
                // advances onboarding from the fragment's activity.
                if(ofrag.viewModel.getLocationRequestCount().getValue() < 1){
                    ofrag.viewModel.getLocationRequestCount().setValue(ofrag.viewModel.getLocationRequestCount().getValue() + 1);
                    AnalyticsManager.getInstance().logEvent("Welcome_Location_Allowed");
                    launcher.launch(new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION});
                }
                else{
                    OnboardingManager.getInstance().showNextStep(ofrag.getActivity());
                }
                break;
            case 2:
                final NotificationOnboardingFragment nfrag = (NotificationOnboardingFragment) target;
                final ActivityResultLauncher<String[]> requestPermissionLauncher = (ActivityResultLauncher<String[]>) extra;
                // This follows the same one-shot pattern as the location step: the first click
                // asks for the notification permission, and later clicks move on to the privacy
                // onboarding screen.
                if(nfrag.viewModel.getNotificationRequestCount().getValue() < 1){
                    nfrag.viewModel.getNotificationRequestCount().setValue(nfrag.viewModel.getNotificationRequestCount().getValue() + 1);
                    AnalyticsManager.getInstance().logEvent("Welcome_Notifications_Allowed");
                    requestPermissionLauncher.launch(new String[]{Manifest.permission.POST_NOTIFICATIONS});
                }
                else{
                    OnboardingManager.getInstance().showFragment(new PrivacyOnboardingFragment());
                }
                break;
            case 3: {
                SchematicAdapter adapter = (SchematicAdapter)target;
                RouteItem item = (RouteItem)extra;
                ArrayList<RouteItem> items = adapter.items;
                int pos = items.indexOf(item);

                AppLog.debug("v", "onExpandButtonPressed pos [" + pos + "]");

                // the stop rows follow the expanded row directly; type 6 marks a stop row
                boolean isInsert = items.get(pos + 1).type != 6;

                // The leg is looked up by the row's value, and its number of intermediate stops
                // fixes how many rows are added or removed.
                String[] stops = adapter.journey.getLeg(item.value).getIntermediateStops();

                adapter.notifyItemChanged(pos);

                int pos_variant = pos + 1;

                if (isInsert) {
                    AppLog.debug("v", "is insertion [" + stops.length + "]");

                    AnalyticsManager.getInstance().logEvent("CardView_JourneyResult_ShowStops", "interaction", "show");

                    // Each stop row stores the leg value and the stop index; with pos 2 and three
                    // stops, rows go in at 3, 4 and 5 and the inserted range reported is (3, 3).
                    for (int i = 0; i < stops.length; i++) {
                        ItemWithCount itemWithCount = new ItemWithCount(item.value, i);
                        items.add(pos_variant + i, itemWithCount);
                        AppLog.debug("v", "add at[" + (pos_variant + i) + "] [" + stops[i] + "]");
                    }

                    adapter.notifyItemRangeInserted(pos_variant, stops.length);

                } else {
                    AppLog.debug("v", "is removal [" + stops.length + "]");

                    AnalyticsManager.getInstance().logEvent("CardView_JourneyResult_ShowStops", "interaction", "hide");

                    // Removal walks from the last stop back to the first, so each removal leaves
                    // the lower indices in place; with pos 2 and three stops it checks 5, 4 and
                    // then 3, removing only type 6 rows.
                    for (int i = stops.length - 1; i >= 0; i--) {
                        if (items.get(pos_variant + i).type == 6) {
                            items.remove(pos_variant + i);
                            AppLog.debug("v", "remove at[" + (pos_variant + i) + "] [" + stops[i] + "]");
                        }
                    }

                    adapter.notifyItemRangeRemoved(pos_variant, stops.length);
                }

                break;
            }
            case 4: {
                final RemoteMapAdapter mapsAdapter = (RemoteMapAdapter) target;
                final PendingMapDownload item = (PendingMapDownload) extra;

                // The adapter's listener is cast to ShortcutsFragment, and the click is dropped
                // when that fragment has no activity, because the readiness check and the download
                // both need it.
                final ShortcutsFragment context = (ShortcutsFragment) mapsAdapter.listener;
                if (context.getActivity() == null) break;

                // A map that is already loading is not requested again; it only becomes the
                // pending map, replacing any earlier one.
                if (item.loading) {
                    AppLog.debug("r","onClickedRemoteMap already downloading, make sure this is the most recent expected");
                    context.pendingMap = item;
                } else if (!RemoteMapManager.getInstance().isMapReady(context.getActivity(), item.key)) {
                    AppLog.debug("r", "onClickedRemoteMap try to download [" + item.key + "]");
                    item.loading = true;
                    context.mapsAdapter.notifyDataSetChanged();
                    context.pendingMap = item;
                    RemoteMapManager.getInstance().downloadMap(context.getActivity(), item.key);

                } else {
                    AppLog.debug("r", "onClickedRemoteMap try to open [" + item.key + "]");
                    ShortcutsFragment.openRemotePdf(item.title, item.key, item.analyticName, false);
                }

                break;
            }

            case 5: {
                // Unlike kind 6, this kind takes the analytics Bundle as target and the dialog
                // fragment as extra.
                final Bundle analyticsBundle = (Bundle) target;
                final MigrationDialogFragment fragment = (MigrationDialogFragment) extra;
                AnalyticsManager.getInstance().logEvent("Migration_Manage_Sub", analyticsBundle);
                SubscriptionManager.getInstance().openManageSubscriptions(fragment.getActivity());
                  break;
            }
            case 6: {
                final MigrationDialogFragment fragment = (MigrationDialogFragment) target;
                final String url = (String) extra;
                // The event carries the plan name, the source from the fragment's arguments (null
                // when there are none) and the migration phase as its enum ordinal.
                final Bundle analyticsBundle = new Bundle();
                analyticsBundle.putString("status", AppServices.getMigrationManager().getPlanName());
                analyticsBundle.putString("source", fragment.getArguments() == null ? null :
                        fragment.getArguments().getString("source"));
                analyticsBundle.putInt("phase", AppServices.getMigrationManager().getPhase().ordinal());
                AnalyticsManager.getInstance().logEvent("Migration_Blog_Post_Open", analyticsBundle);
                final Context context = fragment.getContext();
                AppLog.debug("launchUrl", url);
                // With no context, as when the fragment is detached, or with no URL, the event is
                // still logged but nothing opens.
                if (context != null && url != null) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from any Context, not only
                    // from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                  break;
            }
            case 7: {
                // nothing to handle for this listener
            	break;
            }
            // Every kind not matched above ends here and needs extra to be a Balloon; dismissing
            // only while it is showing makes repeated clicks harmless.
            default: {
                final Balloon balloon = (Balloon) extra;
                if (balloon.isShowing()){
                    balloon.dismiss();
                }

            }	
        }
    }
}
