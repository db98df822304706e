/*
 * Runs a two-section accordion in the migration dialog: action 0 toggles the about section, and
 * any other action toggles the instructions section. A click opens or closes its own section
 * inside an animated layout transition and hides the other section. It then points the clicked
 * section's arrow up or down to match and resets the other arrow to down. An analytics event is
 * logged only when a section opens. Every view is reached through the fragment's binding with null
 * checks, so a missing binding or view just skips that step.
 */
package app.migration;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.melvovio.analytics.AnalyticsManager;
import com.mxdata.dubaimetro.Market.R;

import binding.CityFragmentViews;
import checks.Preconditions2;

public final class ExpandToggleListener implements View.OnClickListener {
    public final int action;
    /**
     * This transition animates the visibility changes inside the content layout.
     */
    public final AutoTransition transition;
    public final MigrationDialogFragment fragment;

    /**
     * The integer picks the section for the whole life of the listener; the same fragment and
     * transition can back both listeners.
     */
    public ExpandToggleListener(MigrationDialogFragment migrationDialogFragment, AutoTransition autoTransition, int i) {
        this.action = i;
        this.fragment = migrationDialogFragment;
        this.transition = autoTransition;
    }

    public final void onClick(View view) {
        View view2 = null;
        int action = this.action;
        MigrationDialogFragment migrationDialogFragment = this.fragment;
        AutoTransition autoTransition;
        switch (action) {
            case 0:
                String str = MigrationDialogFragment.TAG;
                Preconditions2.checkNotNullParameter(migrationDialogFragment, "this$0");
                autoTransition = this.transition;
                Preconditions2.checkNotNullParameter(autoTransition, "$transition");
                CityFragmentViews viewBinding = migrationDialogFragment.binding;
                if (viewBinding != null) {
                    LinearLayout ll = viewBinding.contentLayout;
                    if (ll != null) {
                        // The delayed transition has to start before the visibility changes, so it
                        // can record the starting layout and animate toward the new one.
                        TransitionManager.beginDelayedTransition(ll, autoTransition);
                        viewBinding = migrationDialogFragment.binding;
                        View details = viewBinding != null ? viewBinding.aboutDetails : null;
                        // A missing details view counts as hidden, so the click tries to show it.
                        boolean visible = details != null && details.getVisibility() == View.VISIBLE;
                        // Visible means this click collapses the section. Only the expand path
                        // below logs an event.
                        if (visible) {
                            viewBinding = migrationDialogFragment.binding;
                            View aboutView = viewBinding != null ? viewBinding.aboutDetails : null;
                            if (aboutView != null) {
                                aboutView.setVisibility(View.GONE);
                            }
                        } else {
                            viewBinding = migrationDialogFragment.binding;
                            View aboutView = viewBinding != null ? viewBinding.aboutDetails : null;
                            if (aboutView != null) {
                                aboutView.setVisibility(View.VISIBLE);
                            }
                            AnalyticsManager.getInstance().logEvent("Migration_Subscription_About_Expand");
                        }
                        // Expanding one section always collapses the other
                        viewBinding = migrationDialogFragment.binding;
                        if (viewBinding != null) {
                            view2 = viewBinding.instructionsView;
                        }
                        if (view2 != null) {
                            view2.setVisibility(View.GONE);
                        }
                    }
                }
                // The arrows are set outside the layout check, so they are refreshed even when no
                // content layout exists. The about arrow points up only while its details are
                // actually visible after the toggle.
                viewBinding = migrationDialogFragment.binding;
                if (viewBinding != null) {
                    ImageView imageView = viewBinding.aboutArrow;
                    if (imageView != null) {
                        View aboutView = viewBinding.aboutDetails;
                        imageView.setImageResource(aboutView != null && aboutView.getVisibility() == View.VISIBLE
                                ? R.drawable.arrow_up : R.drawable.arrow_down);
                    }
                }
                viewBinding = migrationDialogFragment.binding;
                if (viewBinding != null) {
                    ImageView imageView2 = viewBinding.instructionsArrow;
                    if (imageView2 != null) {
                        // Resets the instructions arrow to down to match the section hidden above.
                        imageView2.setImageResource(R.drawable.arrow_down);
                    }
                }
                return;
            default:
                String str1 = MigrationDialogFragment.TAG;
                Preconditions2.checkNotNullParameter(migrationDialogFragment, "this$0");
                autoTransition = this.transition;
                Preconditions2.checkNotNullParameter(autoTransition, "$transition");
                CityFragmentViews viewBinding2 = migrationDialogFragment.binding;
                if (viewBinding2 != null) {
                    LinearLayout linearLayout = viewBinding2.contentLayout;
                    if (linearLayout != null) {
                        // Same order as the about branch: begin the transition first, then change
                        // visibility.
                        TransitionManager.beginDelayedTransition(linearLayout, autoTransition);
                        viewBinding2 = migrationDialogFragment.binding;
                        View instructions = viewBinding2 != null ? viewBinding2.instructionsView : null;
                        // For example, if the instructions are showing, this click hides them and
                        // the arrow below turns down. If they are hidden, it shows them, hides the
                        // about details and turns this arrow up.
                        boolean visible2 = instructions != null && instructions.getVisibility() == View.VISIBLE;
                        if (visible2) {
                            viewBinding2 = migrationDialogFragment.binding;
                            View instructionsView = viewBinding2 != null ? viewBinding2.instructionsView : null;
                            if (instructionsView != null) {
                                instructionsView.setVisibility(View.GONE);
                            }
                        } else {
                            viewBinding2 = migrationDialogFragment.binding;
                            View instructionsView = viewBinding2 != null ? viewBinding2.instructionsView : null;
                            if (instructionsView != null) {
                                instructionsView.setVisibility(View.VISIBLE);
                            }
                            AnalyticsManager.getInstance().logEvent("Migration_Subscription_Instructions_Expand");
                        }
                        viewBinding2 = migrationDialogFragment.binding;
                        if (viewBinding2 != null) {
                            view2 = viewBinding2.aboutDetails;
                        }
                        if (view2 != null) {
                            // Hiding the about details leaves at most the instructions open after
                            // this click.
                            view2.setVisibility(View.GONE);
                        }
                    }
                }
                viewBinding2 = migrationDialogFragment.binding;
                if (viewBinding2 != null) {
                    ImageView imageView3 = viewBinding2.instructionsArrow;
                    if (imageView3 != null) {
                        View instructionsView = viewBinding2.instructionsView;
                        // The arrow state is read back from the view after the toggle, not taken
                        // from the earlier flag.
                        imageView3.setImageResource(instructionsView != null && instructionsView.getVisibility() == View.VISIBLE
                                ? R.drawable.arrow_up : R.drawable.arrow_down);
                    }
                }
                viewBinding2 = migrationDialogFragment.binding;
                if (viewBinding2 != null) {
                    ImageView imageView4 = viewBinding2.aboutArrow;
                    if (imageView4 != null) {
                        // The about arrow goes back to down because its section was closed above.
                        imageView4.setImageResource(R.drawable.arrow_down);
                    }
                }
                return;
        }
    }
}
