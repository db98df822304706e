/*
 * Routes LiveData updates from SearchFragment's view models to the fragment, with mode picking the
 * reaction. Modes 0 and 1 re-apply the query, 2 and 3 rebuild the list, 4 resizes the header, 5
 * updates the keyboard margin, and any other mode sets the status bar icons. Modes 0 to 5 only
 * cast the value; the fragment then reads fresh state from the view models.
 */
package search;

import androidx.lifecycle.Observer;

import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SearchObserver implements Observer {
    public final int mode;
    public final SearchFragment fragment;

    public SearchObserver(SearchFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0:
                String str = (String) obj;
                fragment.applyQuery();
                break;
            case 1:
                List list = (List) obj;
                fragment.applyQuery();
                break;
            case 2:
                ArrayList results = (ArrayList) obj;
                fragment.updateListItems();
                break;
            case 3:
                ArrayList nearby = (ArrayList) obj;
                fragment.updateListItems();
                break;
            case 4:
                Integer stationCount = (Integer) obj;
                fragment.updateLayoutHeights();
                break;
            case 5:
                Integer offset = (Integer) obj;
                fragment.updateKeyboardOffset();
                break;
            default:
                // A value of 3 and any other value both end in switchToDarkStatusIcons on the
                // activity's window, so the activity must be attached.
                float zoom = ((Integer) obj).intValue();
                if (zoom == 3.0f) {
                    fragment.getResources();
                    AtomicBoolean atomicBoolean = AndroidUtils.checked;
                    AndroidUtils.switchToDarkStatusIcons(fragment.getActivity().getWindow());
                } else {
                    AndroidUtils.switchToDarkStatusIcons(fragment.getActivity().getWindow());
                }
                break;
        }
    }
}
