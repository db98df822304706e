/*
 * Handles the clicks of the time picker dialog's buttons, choosing the action by a mode number
 * fixed at construction: 0 and 1 pick leave or arrive, 2 applies the choice, 3 resets to now, 4
 * steps the date back a day and any other value steps it forward. Each branch edits the fragment's
 * view model LiveData, so the fragment's observers redraw the dialog. The pending mode, time and
 * date are copied to their applied counterparts, and a refresh is flagged, only when mode 2 fires.
 */
package app.journey;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.melvovio.analytics.AnalyticsManager;

import config.ConfigSource;
import route.Route;
import util.log.AppLog;

import java.util.Calendar;
import java.util.Date;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Branch selector read on every click; any value outside 0 to 4 falls to the next-day branch.
     */
    public final int mode;
    public final TimePickerFragment fragment;

    public ButtonClickListener(TimePickerFragment nextPublicTransport, int n) {
        mode = n;
        fragment = nextPublicTransport;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            // select the 'leave at' mode.
            case 0: {
                AnalyticsManager.getInstance().logEvent("CardView_JourneyResult_Time_Leave");
                fragment.viewModel.getMode().setValue(TimePickerMode.LEAVE);
                if (!fragment.leaveButton.isChecked()) {
                    fragment.leaveButton.setChecked(true);
                }
                break;
            }

            case 1: {
                AnalyticsManager.getInstance().logEvent("CardView_JourneyResult_Time_Arrive");
                fragment.viewModel.getMode().setValue(TimePickerMode.ARRIVE);
                if (!fragment.arriveButton.isChecked()) {
                    fragment.arriveButton.setChecked(true);
                }
                break;
            }

            case 2: {
                // The event bundle carries the day label, then the picker's hour and minute
                // without padding, so hour 9 minute 5 records the label followed by " - 9:5".
                Bundle b = ConfigSource.bundleOf("time_from_now",
                        TimePickerViewModel.formatDayLabel(fragment.getContext(),
                                fragment.viewModel.getDate().getValue(), false)
                        + " - " + fragment.timePicker.getHour() + ":" + fragment.timePicker.getMinute());
                AnalyticsManager.getInstance().logEvent("CardView_JourneyResult_Time_Update", b);

                AppLog.debug("a1", "update pressed");
                TimePickerViewModel viewModel = fragment.viewModel;
                AppLog.debug("c1", "triggerRefresh type[" + viewModel.getMode().getValue() + "]");
                // Pending mode, time and date are copied into the applied values before
                // refreshRequested is raised; LiveData setValue dispatches to observers at once,
                // so anything reacting to the refresh already reads the new applied values.
                viewModel.getAppliedMode().setValue(viewModel.getMode().getValue());
                viewModel.getAppliedTime().setValue(viewModel.getTime().getValue());
                // appliedDate and refreshRequested may still be null here; each is created on
                // first use, with null and false as its starting value.
                if (viewModel.appliedDate == null) {
                    viewModel.appliedDate = new MutableLiveData<>(null);
                }
                viewModel.appliedDate.setValue(viewModel.getDate().getValue());
                if (viewModel.refreshRequested == null) {
                    viewModel.refreshRequested = new MutableLiveData<>(Boolean.FALSE);
                }
                viewModel.refreshRequested.setValue(Boolean.TRUE);
                // The dialog closes only after the refresh has been flagged.
                fragment.getDialog().dismiss();
                break;
            }

            case 3: {
                AnalyticsManager.getInstance().logEvent("CardView_JourneyResult_Time_Reset");
                AppLog.debug("a1", "timepicker reset pressed");
                TimePickerViewModel viewModel = fragment.viewModel;
                // Reset changes only the pending mode and date; nothing is applied or refreshed
                // until update is pressed.
                viewModel.getMode().setValue(TimePickerMode.NOW);
                Calendar now = Calendar.getInstance();
                viewModel.getDate().setValue(now.getTime());
                fragment.refreshViews();
                break;
            }

            case 4: {
                AppLog.debug("a1", "Previous Date Button pressed");
                TimePickerViewModel viewModel = fragment.viewModel;
                Calendar selected = Calendar.getInstance();
                selected.setTime(viewModel.getDate().getValue());
                Calendar today = Calendar.getInstance();
                // Uses the same rule as the previous-day button: going back is allowed only while
                // the selected day is after today.
                if (daysBetween(today, selected) > 0) {
                    AppLog.debug("c1", "decreased day by 1");
                    // Steps back 24 hours and keeps the time of day. With today the 10th, a
                    // selected 12th gives 2 days and moves to the 11th, while the 10th itself
                    // gives 0 and is rejected.
                    selected.add(Calendar.HOUR_OF_DAY, -24);
                    viewModel.getDate().setValue(selected.getTime());
                } else {
                    AppLog.debug("c1", "decrease day rejected");
                }
                break;
            }

            default: {
                AppLog.debug("a1", "Next Date Button pressed");
                TimePickerViewModel viewModel = fragment.viewModel;
                Calendar selected = Calendar.getInstance();
                selected.setTime(viewModel.getDate().getValue());
                Calendar today = Calendar.getInstance();
                // Matches the next-day button: moving forward stops once the selected day
                // is 6 days past today.
                if (daysBetween(today, selected) < 6) {
                    AppLog.debug("c1", "increased day by 1");
                    // With today the 10th, the 15th is 5 days ahead and moves to the 16th. From
                    // the 16th the gap is 6 and the step is rejected, so the date never goes past
                    // six days ahead.
                    selected.add(Calendar.HOUR_OF_DAY, 24);
                    viewModel.getDate().setValue(selected.getTime());
                } else {
                    AppLog.debug("c1", "increase day rejected");
                }
                break;
            }
        }
    }

    /**
     * Counts calendar days from one date to another, negative when the second is earlier. Both
     * calendars are cloned so the callers' times stay intact, then cut to midnight. Rounding the
     * millisecond gap over 86400000 absorbs a 23 or 25 hour day. For example, 10th 18:00 to 12th
     * 08:00 becomes midnight to midnight, 172800000 ms, which is 2.
     */
    static int daysBetween(Calendar from, Calendar to) {
        Calendar a = (Calendar) from.clone();
        Calendar b = (Calendar) to.clone();
        for (Calendar c : new Calendar[] {a, b}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000.0);
    }
}
