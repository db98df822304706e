package com.melvovio.isubway.app;

import androidx.fragment.app.FragmentManager;

/**
 * The home screen's controller of fragments, sheets and panels.
 */
public final class AppController {
    /** The home activity's fragment manager, set when the home screen is created. */
    public FragmentManager fragmentManager;
}
