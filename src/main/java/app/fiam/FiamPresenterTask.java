package app.fiam;

import android.app.Activity;
import android.app.Application;

/**
 * Shows an in-app message in its own window over the activity.
 */
public final class FiamPresenterTask {
    public final Presenter presenter;
    public final BindingWrapper bindingWrapper;
    public final Activity activity;

    public FiamPresenterTask(Presenter presenter, BindingWrapper bindingWrapper, Activity activity) {
        this.presenter = presenter;
        this.bindingWrapper = bindingWrapper;
        this.activity = activity;
    }

    /** The display's state: the message shown now, and what the slide-in needs. */
    public static final class Presenter {
        public final WindowState windowManager = new WindowState();
        public final Object animator;
        public final Application application;

        public Presenter(Object animator, Application application) {
            this.animator = animator;
            this.application = application;
        }
    }

    /** The message whose window is shown; null when none. */
    public static final class WindowState {
        public BindingWrapper bindingWrapper;
    }
}
