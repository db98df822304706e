/*
 * Ties a keyboard height provider to the activity's lifecycle and passes height changes to the map
 * view model as a scroll offset. The provider is created in onCreate, a setup task is posted to
 * the handler in onResume, its listener is cleared in onPause, and it is dismissed in onDestroy.
 * onCreate must therefore run before the later callbacks touch keyboardPopup.
 */
package com.melvovio.isubway.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.keyboard.KeyboardHeightListener;
import app.keyboard.KeyboardHeightProvider;
import util.log.AppLog;
import app.map.MapViewModel;

/**
 * Implement our own observer and scroll handling to detect keyboard height changes
 */
class KeyboardObserverLegacy implements DefaultLifecycleObserver, KeyboardHeightListener {

    private final Activity activity;

    private final MapViewModel viewModel;

    /**
     * Created in onCreate and left null until then, so the pause and destroy callbacks rely on
     * onCreate having run.
     */
    KeyboardHeightProvider keyboardPopup;

    /** The activity's content view, on which the popup's setup is posted. */
    final View rootView;


    public KeyboardObserverLegacy(Activity activity, MapViewModel viewModel) {

        this.activity = activity;
        // Tasks posted in onResume run on the looper of the thread that built this observer.
        this.handler = new Handler(Looper.myLooper());
        this.viewModel = viewModel;
        this.rootView = activity.findViewById(android.R.id.content);

    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        AppLog.debug(TAG, "startUp");
        keyboardPopup = new KeyboardHeightProvider(activity);

    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        AppLog.debug(TAG, "initKeyboardProvider");

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        AppLog.debug(TAG, "setKeyboardObserver");

        // The task is posted instead of run directly, so it runs after the current resume callback
        // has returned.
        handler.post(new DeferredTask(this, 0));

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        AppLog.debug(TAG, "removeKeyboardObserver");
        // Clearing the listener stops height callbacks while paused; onDestroy clears it again
        // before dismissing the provider.
        keyboardPopup.listener = null;

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        AppLog.debug(TAG, "closeKeyboardProvider");
        keyboardPopup.listener = null;
        keyboardPopup.dismiss();
    }



    private final Handler handler;

    private static final String TAG = "KeyboardObserverLegacy";

    @Override
    public void onKeyboardHeightChanged(int keyboardSizePx, int orientation) {

        String msg = "onKeyboardHeightChanged in pixels: " + keyboardSizePx + " " +
                (orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape");

        if (AppLog.loggingEnabled) {
            Log.i(TAG, msg);
        }

        // The pixel height is passed on unchanged. Orientation affects only the log text, where
        // any value other than portrait reads as landscape.
        viewModel.getScrollOffset().setValue(keyboardSizePx);
    }
}
