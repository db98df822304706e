package com.applovin.impl.mediation.debugger.ui.a;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Runs when a dialog fragment's dialog is shown. Kind 1 opens its bottom sheet fully, so the
 * whole content shows without dragging.
 */
public final class i_2 implements DialogInterface.OnShowListener {
    public final Object owner;
    public final int kind;

    public i_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (kind == 1 && dialog instanceof android.app.Dialog) {
            View sheet = ((android.app.Dialog) dialog).findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (sheet != null) {
                BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }
}
