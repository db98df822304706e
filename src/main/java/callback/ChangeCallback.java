package callback;

import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Told when a toggle group's checked button changes.
 */
public interface ChangeCallback extends MaterialButtonToggleGroup.OnButtonCheckedListener {
    void onChange();

    @Override
    default void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        onChange();
    }
}
