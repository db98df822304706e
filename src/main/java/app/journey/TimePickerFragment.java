/*
 * Dialog for choosing a time of day and a leave or arrive mode, with previous and next date
 * buttons; its state lives in the activity-scoped TimePickerViewModel. newInstance seeds the view
 * model. onViewCreated binds the widgets and fills the picker from the stored picker time, or from
 * the current time when none is stored. The button, toggle and observer objects created there
 * handle later interaction. The picker's time is kept in getPickerTime(), separate from
 * getSelection(), whose value newInstance copies in.
 */
package app.journey;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.melvovio.analytics.AnalyticsManager;
import com.mxdata.dubaimetro.Market.R;

import java.util.Calendar;

import app.callbacks.OnTouchDispatcher;
import dialog.BaseDialogFragment;
import app.util.AndroidUtils;
import util.log.AppLog;
import route.Route;

/**
 * UI Представление - выбор времени (окно)
 */

public class TimePickerFragment extends BaseDialogFragment {

  public final static int initialMode = 0;
  public final TimeChangeListener timeChangedListener;
  /* ui */
  public ImageButton previousDateButton;
  public ImageButton nextDateButton;
  public TextView dateText;
  /**
   * ViewModel, содержащая состояние этого фрагмента и времени, а также выбора пассажира
   */
  public TimePickerViewModel viewModel;
  public TimePicker timePicker;
  public MaterialButton leaveButton;
  public MaterialButton arriveButton;
  public MaterialButton updateButton;
  public MaterialButton resetButton;
  public MaterialButtonToggleGroup toggleGroup;

  public TimePickerFragment() {
    // The time-change listener is created once per fragment and attached to the picker in
    // onViewCreated.
    timeChangedListener = new TimeChangeListener(this);
  }

  public static TimePickerFragment newInstance(@NonNull TimePickerViewModel viewModel,
      @NonNull TimePickerMode mode) {
    // The fragment keeps no reference to this viewModel and later reads the activity-scoped
    // instance, so callers should pass that same instance for these values to show.
    viewModel.getMode().setValue(mode);
    // The picker starts from the previously applied time; if that is null, onViewCreated falls
    // back to the current time.
    viewModel.getPickerTime().setValue(viewModel.getSelection().getValue());
    return new TimePickerFragment();
  }

  // установить текущее локальное время телефона, сохранить в ViewModel
  public final void setCurrentTime() {
    // Requires onViewCreated to have run, since timePicker and viewModel are assigned there.
    Calendar calendar = Calendar.getInstance();
    int h = calendar.get(Calendar.HOUR_OF_DAY);
    int m = calendar.get(Calendar.MINUTE);
    timePicker.setHour(h);
    timePicker.setMinute(m);
    viewModel.getPickerTime().setValue(new Route(h, m));
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_time_picker, container, false);
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    AnalyticsManager.getInstance().logEvent("CardView_JourneyResult_Time_Exit");
  }

  @Override
  public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    toggleGroup = view.findViewById(R.id.time_picker_toggle_group);
    leaveButton = view.findViewById(R.id.time_picker_toggle_leave);
    arriveButton = view.findViewById(R.id.time_picker_toggle_arrive);
    updateButton = view.findViewById(R.id.time_picker_update_button);
    resetButton = view.findViewById(R.id.time_picker_reset_button);
    dateText = view.findViewById(R.id.time_picker_date_text);
    previousDateButton = view.findViewById(R.id.time_picker_previous_date);
    nextDateButton = view.findViewById(R.id.time_picker_next_date);
    timePicker = view.findViewById(R.id.time_picker);
    timePicker.setOnTimeChangedListener(timeChangedListener);
    // The clock uses 24-hour or 12-hour form according to the device's time format setting.
    timePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));

    viewModel = new ViewModelProvider(getActivity()).get(TimePickerViewModel.class);
    toggleGroup.setSingleSelection(true);
    // Only ARRIVE checks the arrive button; LEAVE and NOW both check leave.
    if (viewModel.getMode().getValue() == TimePickerMode.ARRIVE) {
      toggleGroup.check(R.id.time_picker_toggle_arrive);
    } else {
      toggleGroup.check(R.id.time_picker_toggle_leave);
    }

    timePicker.setOnTouchListener(new OnTouchDispatcher(2));
    /* hook listeners */
    toggleGroup.addOnButtonCheckedListener(new ChangeListener());
    // Each ButtonClickListener gets a code for its button: 0 leave, 1 arrive, 2 update, 3 reset, 4
    // previous date, 5 next date.
    leaveButton.setOnClickListener(new ButtonClickListener(this, 0));
    arriveButton.setOnClickListener(new ButtonClickListener(this, 1));
    updateButton.setOnClickListener(new ButtonClickListener(this, 2));
    resetButton.setOnClickListener(new ButtonClickListener(this, 3));
    previousDateButton.setOnClickListener(new ButtonClickListener(this, 4));
    getResources();
    // поправка для RTL
    if (AndroidUtils.isRtl()) {
      // A scaleX of -1 flips the button image horizontally.
      previousDateButton.setScaleX(-1);
    }

    nextDateButton.setOnClickListener(new ButtonClickListener(this, 5));
    getResources();
    // поправка для RTL
    if (AndroidUtils.isRtl()) {
      nextDateButton.setScaleX(-1);
    }

    // getDialog() can return null, so the show listener is set only when a dialog exists.
    if (getDialog() != null) {
      getDialog().setOnShowListener(new com.applovin.impl.mediation.debugger.ui.a.i_2(this, 1));
    }

    // The observers are tied to the view's lifecycle owner, so they stop receiving updates once
    // the view is destroyed.
    viewModel.getMode().observe(getViewLifecycleOwner(), new DateObserver(this, 1));
    viewModel.getDate().observe(getViewLifecycleOwner(), new DateObserver(this, 0));

    Route time = viewModel.getPickerTime().getValue();
    if (time == null) {
      setCurrentTime();
    } else {
      // These casts require the Route's first and second to hold Integer values.
      timePicker.setHour((Integer) time.first);
      timePicker.setMinute((Integer) time.second);
    }
    // With shortOnly false, formatDayLabel gives today, tomorrow, or for any other day the
    // weekday, day and short month.
    dateText.setText(TimePickerViewModel.formatDayLabel(getContext(), viewModel.getDate().getValue(), false));

    AppLog.debug("a1", "setDefaultTime [" + timePicker.getHour() + ":" + timePicker.getMinute() + "]");
  }

  /** Shows the view model's time again (after a reset: the current time and today). */
  public final void refreshViews() {
    // The date itself is not changed here; the label is redrawn from whatever date the view model
    // holds.
    setCurrentTime();
    dateText.setText(TimePickerViewModel.formatDayLabel(getContext(), viewModel.getDate().getValue(), false));
  }
}
