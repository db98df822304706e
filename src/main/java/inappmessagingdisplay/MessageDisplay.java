/*
 * The caller fills currentMessage and currentCallbacks, then showActiveMessage builds the dialog
 * views, hands them with a full-screen window config to a presenter task, and reports an
 * impression only if the presenter bound that window. The presenter is created once and kept for
 * every later activity. dismiss is the one place that removes the window and clears the message,
 * the callbacks and the binding, and the button, the back key and an activity pause all end there.
 */
package inappmessagingdisplay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.privacysandbox.ads.adservices.java.internal.a_2;

import com.bumptech.glide.Glide;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import app.fiam.BindingWrapper;
import app.fiam.FiamPresenterTask;
import app.fiam.view.FiamModalView;
import app.inappmessage.AdOverlay;
import app.inappmessage.InAppMessage;
import app.inappmessage.MessageText;
import app.inappmessage.ModalMessage;
import app.task.TaskRunnable;
import inappmessagingcallback.DismissType;
import inappmessagingcallback.DisplayCallbacks;
import logging.Logging;

/**
 * Shows one in-app message at a time over the current activity. While an activity is resumed it
 * is the messaging service's display; a modal message (with its image) is shown in its own window
 * through the presenter, and its button opens the message's action URL and dismisses it; a back
 * press dismisses it. The callbacks hear of its impression, click and dismissal.
 */
public final class MessageDisplay implements Application.ActivityLifecycleCallbacks {
    public final FirebaseInAppMessaging headless;
    /**
     * Set from outside before a show; cleared by dismiss and by a show of a message that is not
     * modal.
     */
    public InAppMessage currentMessage;
    public DisplayCallbacks currentCallbacks;
    /**
     * Made on the first modal show and kept; still null if nothing was ever shown, which
     * onActivityPaused checks.
     */
    private FiamPresenterTask.Presenter presenter;

    public MessageDisplay(FirebaseInAppMessaging headless) {
        this.headless = headless;
    }

    public void showActiveMessage(Activity activity) {
        Logging.logd("Showing message on " + activity);
        // A null message fails this test too, so it is dropped the same way.
        if (!(currentMessage instanceof ModalMessage)) {
            Logging.logd("Only modal messages are shown");
            currentMessage = null;
            return;
        }
        ModalMessage message = (ModalMessage) currentMessage;
        if (presenter == null) {
            presenter = new FiamPresenterTask.Presenter(null, activity.getApplication());
        }
        LinearLayout dialog = new LinearLayout(activity);
        dialog.setOrientation(LinearLayout.VERTICAL);
        dialog.setBackgroundColor(Color.WHITE);
        if (message.layout != null) {
            ImageView image = new ImageView(activity);
            image.setAdjustViewBounds(true);
            // Glide fills the image later, so the dialog can appear before the picture arrives.
            Glide.with(activity).load(message.layout.imageUrl).into(image);
            dialog.addView(image);
        }
        // The header is required because text dereferences it, while the body is optional.
        dialog.addView(text(activity, message.header));
        if (message.body != null) {
            dialog.addView(text(activity, message.body));
        }
        FrameLayout root = new FrameLayout(activity) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                    return super.dispatchKeyEvent(event);
                }
                // Both the down and the up event return true, so the back press never reaches the
                // activity; dismissal waits for the up event, so one press dismisses once.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dismissed(activity);
                }
                return true;
            }
        };
        root.addView(dialog, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        BindingWrapper.LayoutConfig config = new BindingWrapper.LayoutConfig();
        config.windowWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        config.windowHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        config.windowFlags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        config.windowGravity = Gravity.CENTER;
        FiamModalView wrapper = new FiamModalView(config, root, dialog);
        AdOverlay action = message.dependency;
        if (action != null && action.button != null) {
            Button button = new Button(activity);
            button.setText(action.button.text.text);
            // Callbacks are told before dismiss clears them, and the URL is read from the captured
            // action because dismiss nulls currentMessage.
            button.setOnClickListener(v -> {
                if (currentCallbacks != null) {
                    currentCallbacks.messageClicked();
                }
                dismiss(activity);
                if (action.actionUrl != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action.actionUrl)));
                }
            });
            dialog.addView(button);
        }
        new TaskRunnable(new FiamPresenterTask(presenter, wrapper, activity), 9).run();
        // An impression counts only when the presenter's window manager now holds this very
        // wrapper.
        if (presenter.windowManager.bindingWrapper == wrapper && currentCallbacks != null) {
            currentCallbacks.impressionDetected();
        }
    }

    private static TextView text(Activity activity, MessageText text) {
        TextView view = new TextView(activity);
        view.setText(text.text);
        // Color.parseColor throws IllegalArgumentException on a hexColor it cannot read.
        view.setTextColor(Color.parseColor(text.hexColor));
        return view;
    }

    /** The user closed the message (a back press). */
    private void dismissed(Activity activity) {
        // Reported before dismiss, which nulls currentCallbacks.
        if (currentCallbacks != null) {
            currentCallbacks.messageDismissed(DismissType.CLICK);
        }
        dismiss(activity);
    }

    /** Removes the shown message's window, so that the next message can show. */
    private void dismiss(Activity activity) {
        BindingWrapper shown = presenter.windowManager.bindingWrapper;
        // Only a view still attached is removed, since removeView throws for a view that is not
        // attached; the binding is cleared either way.
        if (shown != null && shown.rootView().isAttachedToWindow()) {
            activity.getWindowManager().removeView(shown.rootView());
        }
        presenter.windowManager.bindingWrapper = null;
        currentMessage = null;
        currentCallbacks = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // While this activity is resumed, the service holds an a_2 built from this display and the
        // activity.
        headless.setMessageDisplayComponent(new a_2(0, this, activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The display is unregistered first; dismiss reads presenter, so it runs only once a
        // presenter exists.
        headless.setMessageDisplayComponent(null);
        if (presenter != null) {
            dismiss(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
