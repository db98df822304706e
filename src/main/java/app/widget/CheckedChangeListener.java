package app.widget;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melvovio.analytics.AnalyticsManager;

/**
 * Switch changes by kind. Kind 1, the About screen's analytics switch: on opts the user in to
 * analytics, off opts out; crash collection follows the switch.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Fragment owner;
    public final int kind;

    public CheckedChangeListener(Fragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (kind == 1) {
            if (checked) {
                AnalyticsManager.getInstance().optUserIn(owner.getActivity());
            } else {
                AnalyticsManager.getInstance().optUserOut(owner.getActivity());
            }
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(checked);
        }
    }
}
