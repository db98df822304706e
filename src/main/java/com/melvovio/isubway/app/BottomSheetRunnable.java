/*
 * Moves the owner's bottom sheets to a state chosen by the mode given at construction, so a caller
 * can post the change to run later. Modes 0 and 1 raise the route or station sheet to half height,
 * but only when that sheet is hidden and the owner still reports it is for that purpose. Mode 2
 * fully expands the search sheet. Any other mode hides the station and route sheets and collapses
 * the info sheet.
 */
package com.melvovio.isubway.app;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

// runnables that move the bottom sheets between states
public class BottomSheetRunnable implements Runnable {

    private final int mode;
    private final AppController owner;

    public BottomSheetRunnable(AppController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // Both checks must pass, so a sheet that is already showing keeps its current
                // state instead of dropping back to half height.
                if (owner.routeSheet.getState() == BottomSheetBehavior.STATE_HIDDEN && owner.isSheetFor("route")) {
                    owner.routeSheet.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                }
                break;
            case 1:
                if (owner.stationSheet.getState() == BottomSheetBehavior.STATE_HIDDEN && owner.isSheetFor("station")) {
                    owner.stationSheet.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                }
                break;
            case 2:
                owner.searchSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            default:
                // Each change is guarded, so a sheet already in its target state is left alone.
                if (owner.stationSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                    owner.stationSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                }

                if (owner.routeSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                    owner.routeSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                }

                if (owner.infoSheet.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
                    owner.infoSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

                break;
        }

    }
}
