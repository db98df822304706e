/*
 * Abstract Application base whose only addition is the DEFAULT_VALUE constant, fixed at zero.
 */
package app.util;

import android.app.Application;

 abstract public class BaseApplication extends Application
{

	//~ Constants ====================================================================================================================================
	public static final int DEFAULT_VALUE = 0;

}
