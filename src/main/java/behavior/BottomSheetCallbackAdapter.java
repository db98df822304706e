package behavior;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.melvovio.view.BottomSheetBehaviour;

import sheet.SheetTag;

/**
 * The one material callback of a {@link BottomSheetBehaviour}: it hands slides and state changes
 * to the behaviour's named listeners, and tells them when a drag ends with the sheet hidden.
 */
public final class BottomSheetCallbackAdapter extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetBehaviour<?> owner;
    public final int kind;
    /** Set while the sheet moves from a drag, until it settles. */
    private boolean dragged;

    public BottomSheetCallbackAdapter(BottomSheetBehaviour<?> owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(@NonNull View view, int newState) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            dragged = true;
        }
        // the listener list is replaced, never changed, so this loop sees a stable list
        for (SheetTag listener : owner.shetListeners) {
            listener.onStateChanged(newState, view);
        }
        if (newState == owner.hiddenTid && dragged) {
            for (SheetTag listener : owner.shetListeners) {
                listener.onHiddenByUser();
            }
        }
        if (newState != BottomSheetBehavior.STATE_DRAGGING && newState != BottomSheetBehavior.STATE_SETTLING) {
            dragged = false;
        }
    }

    @Override
    public void onSlide(@NonNull View view, float slideOffset) {
        for (SheetTag listener : owner.shetListeners) {
            listener.onSlide(view, slideOffset);
        }
    }
}
