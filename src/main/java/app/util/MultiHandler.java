/*
 * A single final class plays many unrelated roles, each chosen by the int kind and carried in the
 * untyped first and second fields. Each constructor fills those fields for one role: for example a
 * single-thread executor with a main-looper Handler, a Logger with its Level for HTTP/2 frame
 * logging, a list of allowed paths, or a provider used to resolve class descriptors. Each instance
 * method casts first and second to the types of its own role, so calling a method on an instance
 * built for another role fails with ClassCastException or NullPointerException. Apart from the
 * lazily created shared default in getInstance, all state lives in the three instance fields.
 */
package app.util;

import pack.PackUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.map.RoutePlannerViewModel;
import app.notification.PushNotificationManager;
import app.notification.TokenCallback;
import app.pan.IntermediateItem;
import app.purchase.ConstantNames;

import balancer.LineStartViewHolder;

import bytes.ByteChunk;
import bytes.DataBuffer;

import checks.Preconditions2;

import com.google.protobuf.r_2;
import com.melvovio.analytics.AnalyticsManager;
import com.vungle.warren.g2_2;
import com.vungle.warren.downloader.b;
import com.vungle.warren.utility.f_2;

import consent.ConsentHelper;

import crash.CrashLogWriter;
import crash.MarkerOverlay;

import descriptors.ClassEntry;
import descriptors.ClassifierEntry;

import app.shortcuts.PendingMapDownload;

import events.EventDatabase;

import frames.ButtonAction;
import app.io.DiskWriter;

import http2.StreamErrorCode;
import http2.StreamSettings;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import listutil.InstallClickListener;


import lookup.LookupSource;

import model.JavaClassModel;

import names.QualifiedName;
import names.SimpleName;

import packages.MapUpdateTask;
import packages.PackageFragment;

import app.reveal.ViewRevealTask;

import providers.PackageProvider;

import app.inappmessage.UserIdResolver;

import resolve.EndViewHolder;

import rpc.DebugActionListener;
import rpc.LogMessage;
import rpc.ResolverCache;

import runtime.DebugClickListener;

import scopes.ScopeLookup;

import connection.Call;

import util.log.AppLog;

/** Shared implementation whose role is chosen by {@link #kind}; {@link #first} and {@link #second} hold that role's state. */
public final class MultiHandler implements IntermediateItem , TokenCallback , MarkerOverlay , f_2 , LogMessage
{
	/**
	 * Role tag set by each constructor. Of the methods here, only toString reads it, and it gives
	 * kinds 10 and 13 their own text.
	 */
	public         int    kind    ;
	/**
	 * The meaning of first and second depends on kind; for kind 12, for instance, first is the
	 * Logger and second the Level.
	 */
	public         Object first;
	public         Object second;

	//~ Constructors =================================================================================================================================

	public MultiHandler( int kind, Object first, Object second )
	{
		this.kind = kind;
		this.second = first;
		this.first = second;
	}

	public MultiHandler( Object obj, Method method, int kind )
	{
		// Keeps a target object in first and a reflective Method in second, with the kind chosen
		// by the caller.
		this.kind = kind;
		this.first = obj;
		this.second = method;
	}

	public MultiHandler( PackageProvider provider )
	{
		// Kind 16 stores the provider that findClassDescriptor reads from first, with
		// EndViewHolder.DEFAULT in second.
		this.kind = 16;
		this.first = provider;
		ResolverCache cache = EndViewHolder.DEFAULT;
		this.second = cache;
	}

	public MultiHandler( int type )
	{
		this.kind = type;
		// Type 3 gets two empty lists, type 5 gets two b objects built from Integer.MIN_VALUE, and
		// type 11 leaves both fields null. Every other value gets the executor and Handler that
		// runOnExecutor and post rely on.
		if ( type != 3 )
		{
			if ( type != 5 )
			{
				if ( type != 11 )
				{
					// Each instance gets its own single-thread executor, so tasks passed to
					// runOnExecutor run one at a time, in submission order, off the main thread.
					this.first = Executors.newSingleThreadExecutor();
					this.second = new Handler( Looper.getMainLooper() );
				}
			}
			else
			{
				this.first = new b( Integer.MIN_VALUE, Integer.MIN_VALUE );
				this.second = new b( Integer.MIN_VALUE, Integer.MIN_VALUE );
			}
		}
		else
		{
			this.first = new ArrayList();
			this.second = new ArrayList();
		}
	}

	public MultiHandler( Object obj )
	{
		// Kind 17 records the thread that ran the constructor.
		this.kind = 17;
		this.first = obj;
		this.second = Thread.currentThread();
	}

	public MultiHandler( UserIdResolver type, int type1 )
	{
		// Overload resolution picks the more specific UserIdResolver constructor over the Object
		// one, so this builds a kind 13 request; type1 is not used.
		this( type );
		this.kind = 13;
	}

	public MultiHandler( UserIdResolver other )
	{
		// For kind 13 the resolver's url becomes first, which toString prints.
		this.first = (PendingMapDownload) other.url;
		ConsentHelper consentHelper = (ConsentHelper) other.helper;
		// getClass throws NullPointerException when the helper is null, so a missing helper fails
		// here instead of inside r_2.
		consentHelper.getClass();
		this.second = new r_2( consentHelper , 0 );
		this.kind = 13;
	}

	public MultiHandler( Level level )
	{
		// Defaults to a logger named after DiskWriter; the delegated constructor already sets kind
		// 12.
		this( level , Logger.getLogger( DiskWriter.class.getName() ) );
		this.kind = 12;
	}

	public MultiHandler( Level level , Logger logger )
	{
		this.kind = 12;
		PackUtil.checkNotNull( level , "level" );
		this.second = level;
		PackUtil.checkNotNull( logger , "logger" );
		this.first = logger;
	}

	public static MultiHandler createDefault()
	{
		// Type 0 takes the branch that creates the executor and the main-looper Handler.
		return new MultiHandler( 0 );
	}

	/**
	 * Shared default instance, created on the first getInstance call and kept for the life of the
	 * process.
	 */
	private static MultiHandler instance;

	/**
	 * The shared default handler, made on first use.
	 */
	public static synchronized MultiHandler getInstance()
	{
		// getInstance is synchronized on the class, so concurrent first calls still create only
		// one instance.
		if ( instance == null )
		{
			instance = createDefault();
		}
		return instance;
	}

	/**
	 * Runs the runnable on the main thread (a default handler's second is the main-looper Handler).
	 */
	public final void post( Runnable r )
	{
		((Handler) this.second ).post( r );
	}

	/**
	 * Hex preview of at most 64 bytes. A buffer of 64 bytes or fewer is shown whole; a longer one
	 * shows its first 64 bytes followed by three dots, so a 100-byte buffer gives the hex of 64
	 * bytes and then the dots.
	 */
	public static String previewBuffer( DataBuffer buffer )
	{
		long size = buffer.size;
		if ( size <= 64L )
		{
			return buffer.readAll().hex();
		}
		else
		{
			String preview = buffer.read( (int) Math.min( size , 64L ) ).hex() + "...";
			return preview;
		}
	}

	/**
	 * Writes the file in first through the CrashLogWriter in second, under the file's name plus
	 * _crash, so trace.txt becomes trace.txt_crash; i is not used.
	 */
	@Override public final void writeCrashLog( File file , int i )
	{
		((CrashLogWriter) this.second).write( (File) this.first , ((File) this.first).getName() + "_crash" );
	}

	/**
	 * Only instances built by the default branch of the int constructor hold an Executor in first.
	 */
	public final void runOnExecutor( Runnable r )
	{
		((Executor) this.first ).execute( r );
	}

	/**
	 * The state is stored on the holder in second even after shutdown, but it is passed on to
	 * first only while shutdown is false.
	 */
	@Override
    public final void forwardState( DebugActionListener state )
    {
		Object inner ;
        Object o = inner = this.second ;
        ((LineStartViewHolder) inner).state = state;
        if ( !((LineStartViewHolder) o).shutdown )
        {
            ((LogMessage) this.first ).forwardState( state );
        }
    }

	/**
	 * Every frame log method checks this first, so the message text, including the hex preview, is
	 * built only when the logger accepts the level.
	 */
	public final boolean isLoggable2() {
	      return ((Logger) this.first).isLoggable((Level) this.second);
	   }

	/**
	 * On success, loads the postroll file into the ad view as a file URL, fires the postroll_view
	 * tracking URLs and marks the postroll visible. On failure, reports two error codes in order,
	 * logs the error and closes the view.
	 */
	@Override public final void e( boolean success )
	{
		Object inner ;
		if ( success )
		{
			((ViewRevealTask) this.second).adView.loadUrl( "file://" + ((File) this.first).getPath() );
            Object o = inner = this.second ;
            ((ViewRevealTask) inner).tracker.track( ((ViewRevealTask) o).advertisement.trackingUrls( "postroll_view" ) );
            ((ViewRevealTask) this.second).postrollVisible = true;
		}
		else
		{
			((ViewRevealTask) this.second).reportError( 27 );
			((ViewRevealTask) this.second).reportError( 10 );
			String tag = ViewRevealTask.class.getSimpleName().concat( "#playPost" );
			g2_2.d( tag , "Error Rendering Postroll" );
			((ViewRevealTask) this.second).closeView();
		}
	}

	/**
	 * The registering flag is cleared before the token is checked, so a null token also ends
	 * registration.
	 */
	@Override public final void onTokenReceived( String token )
	{
		((PushNotificationManager) this.second ).registering = false;
		if ( token != null )
		{
			// Only when the request tag is a Context, stores the current time and the token's
			// hashCode in a private preferences file; the token text itself is not stored.
			if ( ( (Call) this.first ).request.tag() != null && ( (Call) this.first ).request.tag() instanceof Context )
		    {
                Context context = (Context) ( (Call) this.first ).request.tag();
                if ( context != null )
                {
                    SharedPreferences.Editor edit = context.getSharedPreferences( "firebasecounters", 0 ).edit();
                    edit.putLong( "last_check", System.currentTimeMillis() );
                    edit.putInt( "hash", token.hashCode() );
                    edit.apply();
                }
            }

			Object inner ;
            Object o = inner = this.second ;
            if ( ((PushNotificationManager) inner ).intentHandler != null )
            {
				AppLog.error( "h", "onPushRegisterSuccess" );
            }

		}
		else
		{
			PushNotificationManager manager = PushNotificationManager.instance;
			AppLog.error( "y7.d", "Token null for responseReceived" );
		}
	}

	/**
	 * Logs one DATA frame, for example streamId=3 endStream=true length=10 followed by the hex
	 * preview, prefixed with the direction name from ConstantNames.
	 */
	public final void logData( int type , int streamId , DataBuffer buffer , int byteCount , boolean outFinished )
	{
        { 
            if ( isLoggable2() ) { 
                ((Logger) this.first ).log((Level) this.second ,
                	ConstantNames.directionName( type ) + " DATA: streamId=" + streamId + " endStream=" + outFinished + " length=" + byteCount + " bytes=" + previewBuffer( buffer ) );
            } 
        } 
    }

	/**
	 * Reloads network data into the view model held in second, passing first as the Context.
	 */
	@Override public final void onMapReverted()
	{
        int lastKnownIndex = RoutePlannerViewModel.INVALID_ID;

		AppLog.error( "c" , "onNetworkDataLoaded map revert complete" );
        ((RoutePlannerViewModel) this.second).loadNetworkData( (Context) this.first );
	}

	public final void logGoAway( int type, int lastStreamId, StreamErrorCode errorCode, ByteChunk debugData ) 
	{
		
        { 
            if ( isLoggable2() ) { 
                Logger logger = (Logger) this.first; 
                Level level = (Level) this.second;
                String from = ConstantNames.directionName( type );
                String status = String.valueOf( errorCode );
                int length = debugData.size();
                // The debug data is copied into a fresh DataBuffer for the preview, so length
                // reports its full size while the bytes field shows at most 64 of them.
                DataBuffer buffer = new DataBuffer();
                buffer.write( debugData );
                String preview = previewBuffer( buffer );
                logger.log( level,
                	from + " GO_AWAY: lastStreamId="+ lastStreamId + " errorCode=" + status + " length=" + length + " bytes=" + preview );
            } 
        } 
    }

	/**
	 * ack is always printed as false, and data is printed as a decimal long.
	 */
	public final void logPing( int type , long data ) {
		{ 
			if ( isLoggable2() ) { 
				((Logger) this.first ).log((Level) this.second , 
					ConstantNames.directionName( type ) + " PING: ack=false bytes=" + data ); 
			} 
		} 
	}

	public final void logRstStream( int type , int streamId , StreamErrorCode errorCode ) {
		{ 
			if ( isLoggable2() ) { 
				((Logger) this.first ).log((Level) this.second , 
					ConstantNames.directionName( type ) + " RST_STREAM: streamId=" + streamId + " errorCode=" + errorCode ); 
			} 
		} 
	}

	public final void logSettings( int type, StreamSettings settings ) 
	{
        { 
            if ( isLoggable2() ) { 
            	Logger logger = (Logger) this.first ; 
            	Level level = (Level) this.second ; 
                String from = ConstantNames.directionName( type ); 
                // EnumMap iterates in enum declaration order, so the logged settings appear in a
                // fixed order no matter which were set first.
                EnumMap < ButtonAction, Integer > parameters = new EnumMap < ButtonAction, Integer > ( ButtonAction.class );

                for( ButtonAction setting : ButtonAction.values() )
                {
                	// Only settings marked as set are included; unset ones are left out rather
                	// than printed as zero.
                	if ( settings.isSet( setting.index )  )
                	{
                		parameters.put( setting , Integer.valueOf( settings.values[setting.index] ) );
                	}
                }
                logger.log( level , 
                		from + " SETTINGS: ack=false settings=" +  parameters.toString() ); 
            } 
        } 
    }

	public final void logWindowUpdate( int type , int streamId , long windowSizeIncrement )
	{
        { 
            if ( isLoggable2() ) { 
                ((Logger) this.first ).log((Level) this.second , 
                		ConstantNames.directionName( type ) + " WINDOW_UPDATE: streamId=" + streamId + " windowSizeIncrement=" + windowSizeIncrement ); 
            } 
        } 
    }

	/** Returns true when the path is one of the listed paths or lies below one of them. */
	public final boolean isAllowedPath( String path ) {
		Iterator iterator;
    	File targetFile = new File( path );
        // first is read as a list of path strings, such as the list the type 3 constructor
        // creates. An empty list denies every path.
        iterator = ((List) this.first).iterator();

        while( iterator.hasNext() ) 
    	{
            String authorizedPath = (String) iterator.next();

            File authorizedFile = new File(authorizedPath);
            if ( authorizedFile.equals( targetFile ) ) 
            {
                return true;
            }

            // Paths are compared as text, without resolving .. or links. Appending the separator
            // stops a sibling with the same prefix from matching: an allowed /data/app admits
            // /data/app/x but not /data/apple.
            if ( targetFile.getPath().startsWith( authorizedFile.getPath() + File.separator ) ) 
            {
                return true;
            }
        }

        return false;
    }

	@Override public final void onMapOpenFailed( String errorMessage )
	{
        int lastKnownIndex = RoutePlannerViewModel.INVALID_ID;

		AppLog.error( "c" , "onNetworkDataLoaded map revert failed" );
		// Logs the failure and records an analytics event; no other map is opened here.
		AnalyticsManager.getInstance().logEvent( "WARN_map_open_failed_no_fallback" );
	}

	@Override public final void onFailure()
    {
        // Only logs; the write is not retried.
        int count = CrashLogWriter.count;
        Log.e( "i", "Failed to write crash log." );
    }

	public final ClassEntry findClassDescriptor( JavaClassModel classifier )
	{
		// The model must also be a DebugClickListener, which supplies the qualified name, the
		// outer class and the Java type.
		DebugClickListener kJavaClass = (DebugClickListener) classifier;
		QualifiedName fqName = kJavaClass.fqName();
		DebugClickListener kClass = kJavaClass.outerClass();
		Class< ? > javaClass = kJavaClass.type;
		ClassEntry result = null;
		// For a top-level class, takes the first package fragment for the parent package name and
		// resolves the simple name there; the result is null when no fragment exists.
		if ( kClass == null )
		{
			PackageProvider receiver = (PackageProvider) this.first ;

			QualifiedName parentName = fqName.parent();
			Preconditions2.checkNotNullExpressionValue( parentName , "fqName.parent()" );
			PackageFragment fragment = (PackageFragment) InstallClickListener.firstOrNull( receiver.packagesFor( parentName ) );
			if ( fragment != null )
			{
				MapUpdateTask receiver1 = fragment.context.resolver;
				SimpleName name = SimpleName.identifier( javaClass.getSimpleName() );
				result = receiver1.resolveClass( name , classifier );
			}

			return result;
		}

		// For a nested class, resolves the outer class by recursion and then looks up the simple
		// name in its member scope. Outer.Inner resolves Outer first and then finds Inner, so the
		// recursion depth equals the nesting depth.
		ClassEntry outerDescriptor = this.findClassDescriptor( kClass );
		ScopeLookup scope;
		if ( outerDescriptor == null )
		{
			scope = null;
		}
		else
		{
			scope = outerDescriptor.memberScope();
		}

		ClassifierEntry classifierEntry;
		if ( scope == null )
		{
			classifierEntry = null;
		}
		else
		{
			SimpleName name = SimpleName.identifier( javaClass.getSimpleName() );
			classifierEntry = scope.findClassifier( name , LookupSource.FROM_JAVA_LOADER );
		}

		// A classifier that is not a ClassEntry, or a null at any earlier step, gives null.
		if ( classifierEntry instanceof ClassEntry )
		{
			result = (ClassEntry) classifierEntry;
		}

		return result;
	}

	@Override public String toString()
	{
		// Kind 10 returns first as a string, kind 13 prints the request url, and every other kind
		// falls back to Object's class-name-and-hash text.
		switch ( this.kind )
		{
			case 10:
				return (String) this.first;
			case 13:
                return "Request{url=" + (PendingMapDownload) this.first + "}";
		}
		return super.toString();
	}
}
