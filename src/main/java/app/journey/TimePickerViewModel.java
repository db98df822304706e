package app.journey;

import android.content.Context;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mxdata.dubaimetro.Market.R;

import java.util.Calendar;
import java.util.Date;

import route.Route;

/**
 * Each LiveData is created on first access with its default: mode LEAVE, time mode NOW, date the
 * moment of that first call, and selection and picker time null.
 */
public final class TimePickerViewModel extends ViewModel {

  public MutableLiveData<TimePickerMode> modeData;
  public MutableLiveData<Date> dateData;
  public MutableLiveData<Route> pickerModeData;
  public MutableLiveData<Route> selectionData;
  public MutableLiveData<TimePickerMode> timeModeData;
  public MutableLiveData<Object> unusedData;
  public MutableLiveData<Object> extraData;
  /** The date that Update applied, and the flag it raises to ask for the route again. */
  public MutableLiveData<Date> appliedDate;
  public MutableLiveData<Boolean> refreshRequested;

  /**
   * Получить описание дня/даты, для отображения в полях ввода времени (окна)
   *
   * @param context Контекст
   * @param date Дата
   * @param shortOnly короткое написание
   * @return Дата
   */
  public static String formatDayLabel(final Context context, final Date date, boolean shortOnly) {
    // date must be non-null. Only a date beyond tomorrow uses shortOnly: "EEEE" gives the weekday
    // alone, while "EEEE dd MMM" adds day and month, as in Friday 05 Mar.
    String label = null;
    Calendar selected = Calendar.getInstance();
    selected.setTime(date);
    Calendar now = Calendar.getInstance();
    // add carries over months and years, so on 31 December tomorrow is 1 January of the next year.
    Calendar tomorrow = Calendar.getInstance();
    tomorrow.add(Calendar.DAY_OF_YEAR, 1);
    if (isSameDay(now, selected)) {
      label = context.getString(R.string.today);
    } else if (isSameDay(tomorrow, selected)) {
      label = context.getString(R.string.tomorrow);
    } else {
      CharSequence pattern = (shortOnly ? "EEEE" : "EEEE dd MMM");
      label = DateFormat.format(pattern, selected).toString();
    }

    return label;
  }

  // сравнение по году и дню года
  static boolean isSameDay(Calendar first, Calendar second) {
    // Comparing the year as well keeps the same day of year in different years apart.
    return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
        && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
  }

  /**
   * Получить выбор времени для ВЫВОДА в окно/соответствие с меткой
   *
   * @return выбор отправления/прибытия
   */
  @NonNull
  public final MutableLiveData<Route> getSelection() {
    if (pickerModeData == null) {
      pickerModeData = new MutableLiveData<>(null);
    }

    return pickerModeData;
  }

  /**
   * Получить режим отображения времени в окне
   */
  @NonNull
  public final MutableLiveData<TimePickerMode> getTimeMode() {
    if (timeModeData == null) {
      timeModeData = new MutableLiveData<>(TimePickerMode.NOW);
    }

    return timeModeData;
  }

  /**
   * Получить дату расписания
   *
   * @return дата
   */
  @NonNull
  public final MutableLiveData<Date> getDate() {
    if (dateData == null) {
      dateData = new MutableLiveData<>(Calendar.getInstance().getTime());
    }

    return dateData;
  }

  /**
   * Получить данные о выбранном времени
   */
  @NonNull
  public final MutableLiveData<Route> getPickerTime() {
    if (selectionData == null) {
      selectionData = new MutableLiveData<>(null);
    }

    return selectionData;
  }

  /**
   * Получить режим окна выбора времени
   */
  @NonNull
  public final MutableLiveData<TimePickerMode> getMode() {
    if (modeData == null) {
      modeData = new MutableLiveData<>(TimePickerMode.LEAVE);
    }

    return modeData;
  }

  /** The time the picker shows, as the picker edits it. */
  @NonNull
  public final MutableLiveData<Route> getTime() {
    return getPickerTime();
  }

  /** The time that Update applied, shown in the route card. */
  @NonNull
  public final MutableLiveData<Route> getAppliedTime() {
    return getSelection();
  }

  /** The mode that Update applied. */
  @NonNull
  public final MutableLiveData<TimePickerMode> getAppliedMode() {
    return getTimeMode();
  }
}
