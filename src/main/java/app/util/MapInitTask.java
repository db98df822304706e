package app.util;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import app.billing.DispatchTask;
import app.notification.RegistrationCallback;

/**
 * Carries a context and the object that started a map load (the route planner, for the network
 * loader) to the task that finishes it. For the rating prompt, context is the review manager and
 * owner the activity: once the review request succeeds, the review flow is launched. For the help
 * e-mail, context is the app and owner the advertising ID: once the push token arrives, the
 * support e-mail is composed with both.
 */
public final class MapInitTask implements OnCompleteListener, RegistrationCallback {
    public final Object context;
    public final Object owner;

    public MapInitTask(Object context, Object owner) {
        this.context = context;
        this.owner = owner;
    }

    @Override
    public void onComplete(Task task) {
        if (context instanceof ReviewManager && task.isSuccessful()) {
            ((ReviewManager) context).launchReviewFlow((Activity) owner, (ReviewInfo) task.getResult());
        }
    }

    @Override
    public void onRegistered(String token) {
        new DispatchTask(context, token, owner, null, 4).run();
    }
}
