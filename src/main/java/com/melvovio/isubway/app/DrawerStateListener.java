/*
 * Reacts to drawer layout callbacks for the owner's left and right drawers. When a drawer closes,
 * it closes certain panels still showing, disables that drawer, and tells every non-null
 * registered listener which side closed. Opening a drawer notifies the listeners in the same way.
 * onDrawerStateChanged logs screen analytics and uses the swiping flag to tell user drags apart
 * from other drawer movement.
 */
package com.melvovio.isubway.app;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.melvovio.analytics.AnalyticsManager;

import drawer.DrawerListener;
import drawer.DrawerSide;
import util.log.AppLog;
import app.logging.Logger2;

/**
 * Closes open panels, notifies drawer listeners and logs analytics as the drawers open and close
 */
public class DrawerStateListener implements DrawerLayout.DrawerListener {

    private static final String TAG = "f";

    /**
     * True from a DRAGGING state until the next IDLE; the swipe-only analytics events depend on
     * it.
     */
    private boolean swiping;
    private final DrawerLayout layout;
    private final AppController owner;

    public DrawerStateListener(@NonNull AppController owner, @NonNull DrawerLayout layout) {
        this.owner = owner;
        this.layout = layout;
        swiping = false;
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        AppLog.debug(TAG, "drawer slide");
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Drawers are matched by identity against the owner's drawer views; a view that matches
        // neither is only logged.
        if (drawerView == owner.rightDrawer) {
            AppLog.debug(TAG,"right drawer is open");
            for (DrawerListener listener : owner.drawerListeners) {
                if (listener != null) {
                    listener.onDrawerOpened(DrawerSide.RIGHT);
                }
            }
        }
        else if (drawerView == owner.leftDrawer) {
            AppLog.debug(TAG,"left drawer is open");
            for (DrawerListener listener : owner.drawerListeners) {
                if (listener != null) {
                    listener.onDrawerOpened(DrawerSide.LEFT);
                }
            }
        }
        else {
            AppLog.debug(TAG,"left drawer is open");
        }

    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        if (drawerView == owner.rightDrawer) {
            AppLog.debug(TAG,"right drawer is closed");

            // Logger2.initialized is set around the panel-closing steps and cleared before the
            // listeners are notified.
            Logger2.initialized = true;

            // Each check reads currentPanel again, so after one panel closes, the next check sees
            // whichever panel is current at that moment.
            if ("debug".equals(owner.currentPanel())) {
                owner.closePanel();
            }
            if ("abouturl".equals(owner.currentPanel())) {
                if (owner.mapViewModelRef.get() != null) {
                    AnalyticsManager.getInstance().logEvent(owner.mapViewModelRef.get().getCurrentRoute().getValue() + "_Exit", "interaction", "swipe");
                }
                owner.closePanel();
            }

            if ("subscription".equals(owner.currentPanel())) {

                owner.closePanel();
            }

            if ("debug".equals(owner.currentPanel())) {

                owner.closePanel();
            }

            owner.setRightEnabled(false);

            Logger2.initialized = false;

            for (DrawerListener listener : owner.drawerListeners) {
                if (listener != null) {
                    listener.onDrawerClosed(DrawerSide.RIGHT);
                }
            }
        }
        else if (drawerView == owner.leftDrawer) {
            AppLog.debug(TAG,"left drawer is closed");

            Logger2.initialized = true;
            if ("shortcutSearch".equals(owner.currentPanel())) {
                owner.closePanel();
            }

            if ("remotePdf".equals(owner.currentPanel())) {
                owner.closePanel();
            }

            owner.setLeftEnabled(false);

            Logger2.initialized = false;

            for (DrawerListener listener : owner.drawerListeners) {
                if (listener != null) {
                    listener.onDrawerClosed(DrawerSide.LEFT);
                }
            }
        }


    }

    @Override
    public void onDrawerStateChanged(int newState) {
        AppLog.debug(TAG,"drawer state change [" + newState + "] " + "left[" + layout.isDrawerOpen(owner.leftDrawer) + "] right[" + layout.isDrawerOpen(owner.rightDrawer) + "]");

        // While a drawer is open, every IDLE logs the forward-swipe event; the drawer's screen
        // event is logged only when a drag led there.
        if (layout.isDrawerOpen(owner.rightDrawer)) {
            if (newState == DrawerLayout.STATE_IDLE) {
                AnalyticsManager.getInstance().logEvent("MapView_Main_SwipeForwards");
            }

            // Example: DRAGGING, SETTLING, then IDLE with the right drawer open logs
            // MapView_Main_SwipeForwards and About_Main, then clears swiping at the end of this
            // call.
            if (newState == DrawerLayout.STATE_IDLE && swiping) {
                Bundle params = null;
                params = new Bundle();
                AnalyticsManager.getInstance().logEvent("About_Main", params);
            }


        }
        if (layout.isDrawerOpen(owner.leftDrawer)) {
            if (newState == DrawerLayout.STATE_IDLE) {
                AnalyticsManager.getInstance().logEvent("MapView_Main_SwipeForwards");
            }

            if (newState == DrawerLayout.STATE_IDLE && swiping) {
                Bundle params = null;
                params = new Bundle();
                AnalyticsManager.getInstance().logEvent("Shortcuts_Main", params);
            }


        }


        // Any swipe that settles with both drawers closed logs the exit events.
        if (newState == DrawerLayout.STATE_IDLE && !layout.isDrawerOpen(owner.rightDrawer) && !layout.isDrawerOpen(owner.leftDrawer) && swiping) {
            AnalyticsManager.getInstance().logEvent("About_Main_Exit");
            AnalyticsManager.getInstance().logEvent("Shortcuts_Exit");
            AnalyticsManager.getInstance().logEvent("MapView_Main");
        }

        // The flag changes only after all the checks above, so the IDLE that ends a drag still
        // sees swiping as true before it is cleared.
        if (newState == DrawerLayout.STATE_DRAGGING) {
            swiping = true;
        }

        if (swiping && newState == DrawerLayout.STATE_IDLE) {
            swiping = false;
        }
    }
}
