package app.util;

import pack.PackUtil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;

import app.imageload.Sequencer;

import androidx.appcompat.R;
import com.google.protobuf.r1_2;
import com.google.protobuf.s1_2;

import rpc.AttributeKey;
import rpc.Headers;
import rpc.Status;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import util.log.AppLog;

public abstract class AndroidUtils
{
	//~ Static fields/initializers ===================================================================================================================

	public static final r1_2 extensionRegistry = new r1_2();
	public static final s1_2 defaultRegistry = new s1_2();

	public static final AttributeKey securityLevelKey = new AttributeKey( "io.grpc.internal.GrpcAttributes.securityLevel" );
	public static final AttributeKey clientEagKey = new AttributeKey( "io.grpc.internal.GrpcAttributes.clientEagAttrs" );
	public static final Sequencer bufferPool = new Sequencer( 3 );
	public static         AtomicBoolean checked;
	public static         Boolean       cachedAvailable;
	/**
	 * wrapWithTheme prefers index 0 over index 1, so keep this order.
	 */
	public static final   int[]         themeAttrs        = new int[]{ 16842752 , R.attr.theme };
	/**
	 * Single entry, read at index 0 in wrapWithTheme.
	 */
	public static final   int[]         overlayAttrs      = new int[]{ com.mxdata.dubaimetro.Market.R.attr.materialThemeOverlay };

	//~ Methods ======================================================================================================================================

	/** 是可用的。 @param context the context @return 如果可用返回true；否则为false */
	public static boolean isAvailable( Context context )
	{
		// The first call decides the result; later calls ignore their context.
		if ( cachedAvailable != null )
		{
			return cachedAvailable;
		}
		else
		{
			cachedAvailable = true;
			cachedAvailable = cachedAvailable && PackUtil.lookup( context ) != null;
			return cachedAvailable;
		}
	}

	/** 比例密度。 @param value 值 @return 浮动值 */
	public static float scaleByDensity( float value )
	{
		DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
		int denSityDpi = displayMetrics.densityDpi;
		// Example: at densityDpi 480 against the default 160 the factor is 3, so 10 becomes 30.
		// This uses system display metrics, not the app's.
		float densityRelativeToDefault = (float) denSityDpi / DisplayMetrics.DENSITY_DEFAULT;
		return value * densityRelativeToDefault;
	}

	/** 读取流到字符串。 @param in 在 @return 字符串 @throws IOException I/O异常 */
	public static String readStreamToString( FileInputStream in )
		throws IOException
	{
		String direction = null;
		try ( InputStreamReader streamReader = new InputStreamReader( in );
		      BufferedReader reader = new BufferedReader( streamReader ); )
		{
			// readLine drops line terminators, so lines are joined with no separator.
			String nextLine = reader.readLine();
			StringBuilder builder = new StringBuilder();

			while ( nextLine != null )
			{
				builder.append( nextLine );
				nextLine = reader.readLine();
			}

			direction = builder.toString();
		}
		finally
		{
			if ( in != null )
			{
				in.close();
			}
		}

		return direction;
	}

	/** 用户代理。 @param context the context @return the string */
	public static String userAgent( Context context )
	{
		String versionName = versionName( context );
		long versionCode = versionCode( context );
		String userAgent = System.getProperty( "http.agent" );
		// Format: the prefix, then versionName(versionCode), then the system http.agent value. On
		// lookup failure the name and code helpers supply their initial values.
		return "dubaiProduction " + versionName + "(" + versionCode + ") " + userAgent + " OkHttp4.10.0";
	}

	/** 版本号。 @param context the context @return the long */
	public static long versionCode( Context context )
	{
		long versionCode = 0;

		try
		{
			PackageInfo pInfo = context.getPackageManager().getPackageInfo( context.getPackageName() , 0 );
			// From API 28 the long version code is used, which also carries the major part.
			if ( Build.VERSION.SDK_INT >= 28 )
			{
				versionCode = pInfo.getLongVersionCode();
			}
			else
			{
				versionCode = pInfo.versionCode;
			}
		}
		catch ( PackageManager.NameNotFoundException e )
		{
			// On lookup failure the code stays 0.
			e.printStackTrace();
		}

		return versionCode;
	}

	/** 版本名。 @param context the context @return the string */
	public static String versionName( Context context )
	{
		String version = "";

		try
		{
			PackageInfo pInfo = context.getPackageManager().getPackageInfo( context.getPackageName() , 0 );
			version = pInfo.versionName;
		}
		catch ( PackageManager.NameNotFoundException e )
		{
			e.printStackTrace();
		}

		return version;
	}

	/** Vibrate 2. @param activity the activity */
	public static void vibrate2( FragmentActivity activity )
	{
		if ( activity == null )
		{
			return;
		}

		// API 31 and later obtain the default vibrator through VibratorManager.
		Vibrator v = Build.VERSION.SDK_INT >= 31 ? ( (VibratorManager) activity.getSystemService( Context.VIBRATOR_MANAGER_SERVICE ) ).getDefaultVibrator() : (Vibrator) activity.getSystemService( Context.VIBRATOR_SERVICE );

		// 400 ms at amplitude 10, on the platform's 1 to 255 scale.
		v.vibrate( VibrationEffect.createOneShot( 400 , 10 ) );
	}


	/** 是 emulator. @return the boolean */
	public static boolean isEmulator()
{
        String property;
        // Returns true when any check matches. The brand check counts only when both BRAND and
        // DEVICE start with "generic".
        if( ( !Build.BRAND.startsWith("generic") || !Build.DEVICE.startsWith("generic") ) 
         && !( property = Build.FINGERPRINT ).startsWith("generic")
         && !property.startsWith("unknown") )
        {
           if( !( property = Build.HARDWARE ).contains("goldfish") 
            && !property.contains("ranchu") )
           {
              if( !( property = Build.MODEL ).contains("google_sdk") 
               && !property.contains("Emulator") 
               && !property.contains("Android SDK built for x86") 
               && !( property = Build.MANUFACTURER ).contains("Genymotion") )
              {
                 if( !( property = Build.PRODUCT ).contains("sdk_google") 
                    && !property.contains("google_sdk") 
                    && !property.contains("sdk") 
                    && !property.contains("sdk_x86") 
                    && !property.contains("sdk_gphone64_arm64") 
                    && !property.contains("vbox86p") 
                    && !property.contains("emulator") 
                    && !property.contains("simulator") )
                 {
                    return false;
                 }
              }
           }
        }
        return true;
         
}

	/** 是网络可用。 @param context 上下文 @return 检查网络可用布尔 */
	public static boolean isNetworkAvailable( Context context )
	{
		if ( context == null )
		{
			return false;
		}
		else
		{
			ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );

			if ( connectivityManager != null )
			{
				// This is null when no network is active or its capabilities are unknown, and the
				// method then returns false.
				NetworkCapabilities connectivityManagerCompat = connectivityManager.getNetworkCapabilities( connectivityManager.getActiveNetwork() );

				//It will check for cellular, wifi and ethernet network
				if ( connectivityManagerCompat != null )
				{
					// Only cellular, Wi-Fi and Ethernet count; any other transport gives false.
					if( connectivityManagerCompat.hasTransport( NetworkCapabilities.TRANSPORT_CELLULAR ) )
						return true;
                    else if ( connectivityManagerCompat.hasTransport( NetworkCapabilities.TRANSPORT_WIFI ) )
						return true;
                    else if ( connectivityManagerCompat.hasTransport( NetworkCapabilities.TRANSPORT_ETHERNET ) ) 
						return true;
				}
			}

			// Logs only on the false path, and only when app logging is enabled.
			if ( AppLog.loggingEnabled )
            {
                    Log.i( "isNetworkAvailable", "Network is available : FALSE " ); }
			return false;
		}
	}

	/** Is rtl. @return the boolean */
	public static boolean isRtl()
	{
		Locale locale = Locale.getDefault();
		int directionality = TextUtils.getLayoutDirectionFromLocale( locale );
		return directionality == View.LAYOUT_DIRECTION_RTL;
	}

	/** 适用定向。 @param activity 活动 */
	public static void applyOrientation( Activity activity )
	{
		// Emulators are always locked to portrait, before the resource flag is consulted.
		if ( AndroidUtils.isEmulator() )
		{
			activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
			return;
		}

		if ( activity.getResources().getBoolean( com.mxdata.dubaimetro.Market.R.bool.portrait_only ) )
		{
			activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		}
		else
		{
			Configuration cfg = activity.getResources().getConfiguration();

			// Locks to the current orientation's sensor variant, so the screen can still flip
			// within portrait or within landscape.
			if ( cfg.orientation == Configuration.ORIENTATION_PORTRAIT )
			{
				activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT );
			}
			else
			{
				activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
			}
		}
	}

	/** 打开游戏商店。 @param activity 活动 */
	public static void openPlayStore( FragmentActivity activity )
	{
		Uri uri = Uri.parse( "market://details?id=" + activity.getPackageName() );
		Intent intent = new Intent( Intent.ACTION_VIEW , uri );

		// Opens the store page as a separate document that is not kept in history.
		intent.addFlags( Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NO_HISTORY );

		try
		{
			activity.startActivity( intent );
		}
		catch ( ActivityNotFoundException anf )
		{
			// The web fallback is started without the flags added above.
			activity.startActivity( new Intent( Intent.ACTION_VIEW , Uri.parse( "https://play.google.com/store/apps/details?id=" + activity.getPackageName() ) ) );
		}
	}

	/** 旋转可绘制。 @param res 资源 @param drawable 可绘制的 @param rotation 旋转 @return 可绘制旋转位图的旋转位图 */
	public static BitmapDrawable rotateDrawable( Resources res , Drawable drawable , int rotation )
	{
		Bitmap bitmap;
		if ( drawable instanceof BitmapDrawable )
		{
			bitmap = ( (BitmapDrawable) drawable ).getBitmap();
		}
		else
		{
			// Non-bitmap drawables are rendered at their intrinsic size; createBitmap needs a
			// positive width and height.
			bitmap =
				Bitmap.createBitmap( drawable.getIntrinsicWidth() , drawable.getIntrinsicHeight() , Bitmap.Config.ARGB_8888 );
			Canvas canvas = new Canvas( bitmap );
			drawable.setBounds( 0 , 0 , canvas.getWidth() , canvas.getHeight() );
			drawable.draw( canvas );
		}


		Matrix matrix = new Matrix();
		matrix.postRotate( rotation );

		// The result is sized to the rotated bounds, so a 100x50 bitmap turned 90 degrees becomes
		// 50x100. Filtering smooths the rotated pixels.
		return new BitmapDrawable( res, Bitmap.createBitmap( bitmap , 0 , 0 , bitmap.getWidth() , bitmap.getHeight() , matrix , true ) );
	}

	/** 切换到深色导航图标。 @param window 窗口 */
	public static void switchToDarkNavigationIcons( Window window )
	{
		AppLog.debug( "h" , "switchToDarkNavigationIcons" );
		// Only releases below API 30 get the flag; on later releases only the log line runs.
		if ( Build.VERSION.SDK_INT < 31 )
		{
			if ( Build.VERSION.SDK_INT < 30 )
			{
				int flags = window.getDecorView().getSystemUiVisibility();
				flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
				window.getDecorView().setSystemUiVisibility( flags );
			}
		}
	}

	/** 切换到深色状态图标。 @param window 窗口 */
	public static void switchToDarkStatusIcons( Window window )
	{
		AppLog.debug( "h" , "switchToDarkStatusIcons" );

		if ( Build.VERSION.SDK_INT < 31 )
		{
			if ( Build.VERSION.SDK_INT < 30 )
			{
				int flags = window.getDecorView().getSystemUiVisibility();
				flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				window.getDecorView().setSystemUiVisibility( flags );
			}
		}
	}

	/** 包装与主题。 @param baseContext 基上下文 @param attrs attrs @param defStyleAttr def style attr @param defStyleRes def style res @return 上下文 */
	public static Context wrapWithTheme( Context baseContext , AttributeSet attrs , int defStyleAttr , int defStyleRes )
	{
		TypedArray themeOverlayIdAttr =
			baseContext.obtainStyledAttributes( attrs , overlayAttrs , defStyleAttr , defStyleRes );
		int themeOverlayId = themeOverlayIdAttr.getResourceId( 0 , 0 );
		// Recycled as soon as the id is read, before the next obtainStyledAttributes call.
		themeOverlayIdAttr.recycle();
		// If the context already uses this overlay it is returned as is, so the same theme is not
		// stacked twice.
		boolean contextThemeWrapper =
			baseContext instanceof ContextThemeWrapper && ( (ContextThemeWrapper) baseContext ).getThemeResId() == themeOverlayId;
		if ( themeOverlayId != 0 && !contextThemeWrapper )
		{
			ContextThemeWrapper themedContext = new ContextThemeWrapper( baseContext , themeOverlayId );
			// Theme attributes are read from the unwrapped context
			TypedArray attrsToCheck = baseContext.obtainStyledAttributes( attrs , themeAttrs );
			int rawTheme = attrsToCheck.getResourceId( 0 , 0 );
			int rawAppcompatTheme = attrsToCheck.getResourceId( 1 , 0 );
			attrsToCheck.recycle();
			// The attribute at index 0 wins; index 1 is used only when index 0 is unset.
			int theme = rawTheme != 0 ? rawTheme : rawAppcompatTheme;
			if ( theme != 0 )
			{
				themedContext.getTheme().applyStyle( theme , true );
			}
			return themedContext;
		}

		return baseContext;
	}

	/**
	 * Default does nothing; subclasses override it only if needed.
	 */
	public void onReset()
	{
	}

	public abstract void onValue( Object value );

	/** 在事件。 @param headers 头 */
	public abstract void onEvent( Headers headers );

	/** 在回调。 @param headers 头 @param status 地位 */
	public abstract void onCallback( Headers headers , Status status );

}
