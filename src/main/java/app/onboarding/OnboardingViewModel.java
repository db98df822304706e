package app.onboarding;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped inset values shared by the onboarding fragments. Each getter creates its
 * LiveData on first use and seeds it with 0, so getValue() is never null and callers unbox it
 * directly.
 */
public final class OnboardingViewModel extends ViewModel {
    public MutableLiveData safeAreaHeight;
    public MutableLiveData contentPadding;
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

    public final MutableLiveData getSafeAreaHeight() {
        if (this.safeAreaHeight == null) {
            this.safeAreaHeight = new MutableLiveData();
            this.safeAreaHeight.setValue(0);
        }
        return this.safeAreaHeight;
    }

    public final MutableLiveData getContentPadding() {
        if (this.contentPadding == null) {
            this.contentPadding = new MutableLiveData();
            this.contentPadding.setValue(0);
        }
        return this.contentPadding;
    }

    public final MutableLiveData getStatusBarHeight() {
        if (this.statusBarHeight == null) {
            this.statusBarHeight = new MutableLiveData();
            this.statusBarHeight.setValue(0);
        }
        return this.statusBarHeight;
    }
}
