/*
 * Picks one window sizer when the class loads: WindowMetricsSizer from API 30 (R) upward, and the
 * base AppConfig on older releases.
 */
package app.util;

import android.os.Build;

import display.AppConfig;

abstract public class WindowSizerHolder
{
	//~ Static fields/initializers ===================================================================================================================
	public static final AppConfig sizer = Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R ? new WindowMetricsSizer() : new AppConfig();

}
