package app.journey;

/**
 * Only ARRIVE selects the arrive toggle; LEAVE and NOW select leave.
 */
public enum TimePickerMode {

    LEAVE, // отправление
    ARRIVE, // прибытие
    NOW // сейчас
}
