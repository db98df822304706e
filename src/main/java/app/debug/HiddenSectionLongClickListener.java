/*
 * Counts long presses on a hidden trigger and, from the fifth press on, vibrates, shows a hidden
 * button and logs an analytics event. Type 0 uses the AboutFragment's counter and its secret menu
 * button. Any other type uses the MigrationDialogFragment's lastStatus field as the counter and
 * its manage subscription view.
 */
package app.debug;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.migration.MigrationDialogFragment;
import app.util.AndroidUtils;

import binding.CityFragmentViews;

import com.melvovio.analytics.AnalyticsManager;

public final class HiddenSectionLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final Fragment owner;

    public HiddenSectionLongClickListener(Fragment fragment, int type) {
        this.type = type;
        this.owner = fragment;
    }

    // Reveals the hidden section after five long presses.
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0:
                AboutFragment aboutFragment = (AboutFragment) this.owner;
                aboutFragment._counter++;
                // This listener never resets the counter, so presses five, six and onward each
                // vibrate and log the event again.
                if (aboutFragment._counter >= 5) {
                    AndroidUtils.vibrate2(aboutFragment.getActivity());
                    aboutFragment._secretMenuButton.setVisibility(View.VISIBLE);
                    AnalyticsManager.getInstance().logEvent("AboutHiddenSectionShown");
                    break;
                }
                break;
            default:
                String tag = MigrationDialogFragment.TAG;
                MigrationDialogFragment migrationDialogFragment = (MigrationDialogFragment) this.owner;
                int taps = migrationDialogFragment.lastStatus + 1;
                migrationDialogFragment.lastStatus = taps;
                if (taps >= 5) {
                    AndroidUtils.vibrate2(migrationDialogFragment.getActivity());
                    CityFragmentViews cityFragmentViews = migrationDialogFragment.binding;
                    // When the binding is null, as after the view is gone, only the vibration and
                    // the event happen.
                    View hiddenButton = cityFragmentViews != null ? cityFragmentViews.manageSub : null;
                    if (hiddenButton != null) {
                        hiddenButton.setVisibility(View.VISIBLE);
                    }
                    AnalyticsManager.getInstance().logEvent("Migration_Hidden_Button_Enabled");
                    break;
                }
                break;
        }
        // Returning true consumes the long press, so the view does not also treat it as a click.
        return true;
    }
}
