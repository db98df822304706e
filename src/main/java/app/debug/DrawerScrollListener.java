/*
 * Restarts the lock countdown whenever the view tree reports a scroll while the app drawer is
 * open.
 */
package app.debug;

import android.view.ViewTreeObserver;

import container.AppContainer;

public final class DrawerScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final AboutFragment owner;

    public DrawerScrollListener(AboutFragment aboutFragment) {
        this.owner = aboutFragment;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        int tagNone = AboutFragment.TAG_NONE;
        AboutFragment aboutFragment = this.owner;
        com.melvovio.isubway.app.AppController appController = (com.melvovio.isubway.app.AppController) AppContainer.instance.controller;
        // getViewLifecycleOwner throws when the fragment has no view, so scrolls arriving after
        // the view is destroyed are ignored.
        if (appController.drawerLayout.isDrawerOpen(appController.drawerView) && aboutFragment.getView() != null) {
            CountdownLock.lockAndStartCountdown(aboutFragment.getViewLifecycleOwner());
        }
    }
}
