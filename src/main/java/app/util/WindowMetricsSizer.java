/*
 * Supplies the window size from API 30 onward by reading the current WindowMetrics bounds from the
 * activity's WindowManager. WindowSizerHolder picks this subclass only on those releases, because
 * getCurrentWindowMetrics does not exist before them.
 */
package app.util;

import android.util.Size;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.fragment.app.FragmentActivity;

import checks.Preconditions2;
import display.AppConfig;

/** Reads the window size from {@link WindowMetrics}. */
public final class WindowMetricsSizer extends AppConfig
{
	//~ Methods ======================================================================================================================================
	@Override public final Size currentSize( FragmentActivity context )
	{
		Preconditions2.checkNotNullParameter( context, "context" );
		WindowMetrics currentWindowMetrics = context.getSystemService( WindowManager.class ).getCurrentWindowMetrics();
		Preconditions2.checkNotNullExpressionValue( currentWindowMetrics, "context.getSystemService\u2026ava).currentWindowMetrics" );

		// The bounds cover the whole window, so the size includes the areas under system bars.
		return new Size( currentWindowMetrics.getBounds().width(),
			currentWindowMetrics.getBounds().height() );
	}
	
}
