/*
 * Pushes each time picker change into the view model's pending time as a Route of hour and minute;
 * the update button later copies that value into the applied time.
 */
package app.journey;

import android.widget.TimePicker;

import route.Route;
import util.log.AppLog;

public final class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    public final TimePickerFragment fragment;

    public TimeChangeListener(TimePickerFragment nextPublicTransport) {
        fragment = nextPublicTransport;
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        AppLog.debug("a1", "on set time [" + hourOfDay + "][" + minute + "]");
        fragment.viewModel.getTime().setValue(new Route(hourOfDay, minute));
    }
}
