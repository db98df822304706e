package app.onboarding;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped inset values and permission request counts shared by the onboarding
 * fragments. Each getter creates its LiveData on first use and seeds it with 0, so getValue() is
 * never null and callers unbox it directly.
 */
public final class OnboardingViewModel extends ViewModel {
    public MutableLiveData<Integer> locationRequestCount;
    public MutableLiveData<Integer> notificationRequestCount;
    public MutableLiveData statusBarHeight;
    public MutableLiveData navigationBarHeight;

    public final MutableLiveData getNavigationBarHeight() {
        if (this.navigationBarHeight == null) {
            this.navigationBarHeight = new MutableLiveData();
            // setValue must run on the main thread, so the first call to each getter must come
            // from the main thread.
            this.navigationBarHeight.setValue(0);
        }
        return this.navigationBarHeight;
    }

    public final MutableLiveData<Integer> getLocationRequestCount() {
        if (this.locationRequestCount == null) {
            this.locationRequestCount = new MutableLiveData<>();
            this.locationRequestCount.setValue(0);
        }
        return this.locationRequestCount;
    }

    public final MutableLiveData<Integer> getNotificationRequestCount() {
        if (this.notificationRequestCount == null) {
            this.notificationRequestCount = new MutableLiveData<>();
            this.notificationRequestCount.setValue(0);
        }
        return this.notificationRequestCount;
    }

    public final MutableLiveData getStatusBarHeight() {
        if (this.statusBarHeight == null) {
            this.statusBarHeight = new MutableLiveData();
            this.statusBarHeight.setValue(0);
        }
        return this.statusBarHeight;
    }
}
