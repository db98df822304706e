package app.journey;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.Calendar;
import java.util.Date;

/**
 * mode 0 observes the selected date; any other mode observes the time picker mode.
 */
public final class DateObserver implements Observer {
    public final int mode;
    public final TimePickerFragment fragment;

    public DateObserver(TimePickerFragment nextPublicTransport, int n) {
        fragment = nextPublicTransport;
        mode = n;
    }

    @Override
    public void onChanged(Object date) {
        switch(mode) {
            case 0: {
                Date newDate = (Date)date;

                // show next day button.
                Calendar selected = Calendar.getInstance();
                // The next-day button shows while the selected day is fewer than 6 days after
                // today. With today the 10th, the 15th shows it and the 16th hides it.
                selected.setTime(fragment.viewModel.getDate().getValue());
                Calendar today = Calendar.getInstance();
                fragment.nextDateButton.setVisibility(
                        ButtonClickListener.daysBetween(today, selected) < 6 ? View.VISIBLE : View.INVISIBLE);

                // show previous day button.
                Calendar selectedDay = Calendar.getInstance();
                selectedDay.setTime(fragment.viewModel.getDate().getValue());
                Calendar currentDay = Calendar.getInstance();
                // The previous-day button shows only while the selected day is after
                // today.
                fragment.previousDateButton.setVisibility(
                        ButtonClickListener.daysBetween(currentDay, selectedDay) > 0 ? View.VISIBLE : View.INVISIBLE);

                // update the text field.
                if (fragment.getContext() != null) {
                    fragment.dateText.setText(TimePickerViewModel.formatDayLabel(fragment.getContext(), newDate, false));
                }
                break;
            }
            default: {
                TimePickerMode newTimeMode = (TimePickerMode)date;
                // Switching to NOW checks the leave button; other modes leave the toggles as they
                // are.
                if (newTimeMode == TimePickerMode.NOW) {
                    fragment.leaveButton.setChecked(true);
                }
            }
        }
    }
}
