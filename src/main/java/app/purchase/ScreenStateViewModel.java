/*
 * Holds two LiveData values, screen state and event, created lazily by their getters and seeded
 * with 0.
 */
package app.purchase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ScreenStateViewModel extends ViewModel {
    public MutableLiveData stateLiveData;
    public MutableLiveData eventLiveData;

    public final MutableLiveData getStateLiveData() {
        // The fields stay null until the getter is first called, so read them only through the
        // getters.
        if (stateLiveData == null) {
            stateLiveData = new MutableLiveData();
            // setValue must run on the main thread, so the first call to each getter has to come
            // from it.
            stateLiveData.setValue(0);
        }

        return stateLiveData;
    }

    public final MutableLiveData getEventLiveData() {
        if (eventLiveData == null) {
            eventLiveData = new MutableLiveData();
            eventLiveData.setValue(0);
        }

        return eventLiveData;
    }
}
