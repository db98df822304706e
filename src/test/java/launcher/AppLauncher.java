package launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvovio.isubway.app.HomeActivity;
import com.mxdata.dubaimetro.Market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Starts the app as its host would, under Robolectric: the Application from the manifest, the manifest's
 * providers, then the MAIN/LAUNCHER activity (with the intent URI of -Dlaunch.uri, if given). Lets the main
 * looper run, prints the screen's view tree and writes target/screen.png.
 * Run: mvn -B test -Dtest=AppLauncher [-Dlaunch.uri=...]
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> cls = launcher == null ? null : loadActivity(launcher.activityInfo.name);
        if (cls == null) {
            System.out.println("The launcher activity is not in the build yet: the Application alone was started.");
            return;
        }
        String uri = System.getProperty("launch.uri", "");
        if (!uri.isEmpty()) {
            intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        }
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        screens.push(start(cls, intent));
        startNextScreens(screens);
        // -Dlaunch.click=id,id,...: the user's taps, in turn, on views of the top screen.
        for (String name : System.getProperty("launch.click", "").split(",")) {
            if (!name.isEmpty()) {
                tap(screens, name);
            }
        }
        Activity activity = screens.peek().get();
        View root = activity.getWindow().getDecorView();
        printTree(root, "");
        writePng(root, new File("target/screen.png"));
    }

    /**
     * The start of every test: the app's launch from the launcher; on a first start the user passes onboarding with
     * the README's taps (allow, then free with ads).
     */
    public static ActivityController<HomeActivity> start() throws Exception {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** The same start with the given intent (a deep link, say). */
    public static ActivityController<HomeActivity> start(Intent intent) throws Exception {
        ActivityController<HomeActivity> home = start(HomeActivity.class, intent);
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        screens.push(home);
        startNextScreens(screens);
        if (screens.size() > 1) {
            tap(screens, "allow_button");
            tap(screens, "privacy_free_button");
        }
        return home;
    }

    /**
     * The host's start of an activity: the manifest's providers, then the activity with the given intent; lets the
     * main looper run for ten seconds. The device binds the services that answer an app's bind intents (here the
     * billing service stand-in), and frames come at the display's pace.
     */
    public static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Application app = RuntimeEnvironment.getApplication();
        // The device knows the app's uid as the app's.
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        startProviders(app);
        intent.setClassName(app, cls.getName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle(10);
        return controller;
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The user's tap on a view of the top screen (by id name); the user allows each permission that the app asks for. */
    private static void tap(Deque<ActivityController<? extends Activity>> screens, String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        System.out.println("Click: " + name);
        screens.peek().get().findViewById(R.id.class.getField(name).getInt(null)).performClick();
        // For three seconds, frame by frame: a screen that finished goes, and the one under it comes back to the front.
        for (int frame = 0; frame < 3000 / 16; frame++) {
            while (screens.size() > 1 && screens.peek().get().isFinishing()) {
                screens.pop().pause().stop().destroy();
                screens.peek().resume();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        startNextScreens(screens);
    }

    /**
     * The host also starts the app's own activities that the top screen starts (onboarding on a first start, say); the
     * screen under a new one pauses.
     */
    private static void startNextScreens(Deque<ActivityController<? extends Activity>> screens) {
        for (Intent next; (next = shadowOf(screens.peek().get()).getNextStartedActivity()) != null; ) {
            Class<? extends Activity> started = next.getComponent() == null ? null : loadActivity(next.getComponent().getClassName());
            if (started != null) {
                System.out.println("Started: " + started.getName());
                screens.peek().pause();
                screens.push(Robolectric.buildActivity(started, next).setup());
                idle(2);
            }
        }
    }

    /** Robolectric does not start the manifest's providers: start each one, as the host does. */
    public static void startProviders(Context context) throws Exception {
        PackageManager pm = context.getPackageManager();
        ProviderInfo[] providers = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            Class<? extends ContentProvider> cls;
            try {
                cls = Class.forName(info.name).asSubclass(ContentProvider.class);
            } catch (ClassNotFoundException e) {
                continue;
            }
            Robolectric.buildContentProvider(cls).create(info);
        }
    }

    /**
     * The device's install, before the app runs (robolectric.properties names it for every start): the manifest's
     * permissions of normal protection level, by the host framework's own definitions, are granted; the user grants
     * the others when the app asks.
     */
    @Implements(Instrumentation.class)
    public static class Install extends ShadowInstrumentation {
        @Implementation
        protected void callApplicationOnCreate(Application app) throws Exception {
            PackageManager pm = app.getPackageManager();
            List<String> requested = Arrays.asList(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            String framework = RuntimeEnvironment.getAndroidFrameworkJarPath().toString();
            for (PermissionInfo permission : pm.getPackageArchiveInfo(framework, PackageManager.GET_PERMISSIONS).permissions) {
                if (permission.getProtection() == PermissionInfo.PROTECTION_NORMAL && requested.contains(permission.name)) {
                    shadowOf(app).grantPermissions(permission.name);
                }
            }
            reflector(Start.class, realObject).callApplicationOnCreate(app);
        }

        @ForType(Instrumentation.class)
        interface Start {
            @Direct
            void callApplicationOnCreate(Application app);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadActivity(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static void printTree(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toString(view.getId());
        }
    }

    private static void writePng(View root, File file) throws Exception {
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getPath());
    }
}
