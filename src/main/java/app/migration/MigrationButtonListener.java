/*
 * Handles both buttons of the migration dialog. Each click sends one analytics event with the same
 * three fields: the current plan name, the source the dialog was opened with, and the phase
 * number. The remind-later click then closes the dialog. The other click leaves it open and asks
 * the manager to launch the other app or its store page.
 */
package app.migration;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melvovio.analytics.AnalyticsManager;

import app.ads2.AppServices;
import checks.Preconditions2;

/**
 * One listener for both dialog buttons. Action 0 is remind-later; any other value is the
 * get-Melvovio button.
 */
public final class MigrationButtonListener implements View.OnClickListener {
    public final int action;
    public final MigrationDialogFragment fragment;

    public MigrationButtonListener(MigrationDialogFragment migrationDialogFragment, int i) {
        this.action = i;
        this.fragment = migrationDialogFragment;
    }

    public final void onClick(View view) {
        int action = this.action;
        MigrationDialogFragment migrationDialogFragment = this.fragment;
        switch (action) {
            case 0:
                String str = MigrationDialogFragment.TAG;
                Preconditions2.checkNotNullParameter(migrationDialogFragment, "this$0");
                Bundle bundle = new Bundle();
                String managerTag = MigrationManager.TAG;
                bundle.putString("status", AppServices.getMigrationManager().getPlanName());
                Bundle arguments = migrationDialogFragment.getArguments();
                // The source comes from the arguments set when the upsell was shown; with no
                // arguments it is stored as null.
                bundle.putString("source", arguments != null ? arguments.getString("source") : null);
                MigrationPhase phase = AppServices.getMigrationManager().getPhase();
                Preconditions2.checkNotNullParameter(phase, "phase");
                // The phase is sent as its ordinal, 0 to 5.
                bundle.putInt("phase", phase.ordinal());
                AnalyticsManager.getInstance().logEvent("Migration_Remind_Later_Button", bundle);
                // The dialog is created non-cancelable, so back presses and outside taps do not
                // close it; this call does.
                migrationDialogFragment.dismiss();
                return;
            default:
                String str3 = MigrationDialogFragment.TAG;
                Preconditions2.checkNotNullParameter(migrationDialogFragment, "this$0");
                Bundle bundle2 = new Bundle();
                String managerTag2 = MigrationManager.TAG;
                bundle2.putString("status", AppServices.getMigrationManager().getPlanName());
                Bundle arguments2 = migrationDialogFragment.getArguments();
                bundle2.putString("source", arguments2 != null ? arguments2.getString("source") : null);
                MigrationPhase phase2 = AppServices.getMigrationManager().getPhase();
                Preconditions2.checkNotNullParameter(phase2, "phase");
                bundle2.putInt("phase", phase2.ordinal());
                AnalyticsManager.getInstance().logEvent("Migration_Get_Melvovio_Button", bundle2);
                // A fragment that is not attached has no context, and then the click only logs the
                // event.
                Context context = migrationDialogFragment.getContext();
                if (context != null) {
                    AppServices.getMigrationManager().getClass();
                    MigrationManager.openMelvovioApp(context);
                    return;
                }
                return;
        }
    }
}
