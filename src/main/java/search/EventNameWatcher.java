package search;

import android.text.Editable;
import android.text.TextWatcher;

import com.melvovio.isubway.app.HomeActivity;

import app.debug.DebugFragment;

/**
 * Follows a text field, by kind: 1 the debug menu's analytics event name, 2 the map's search box,
 * whose text becomes the search query.
 */
public final class EventNameWatcher implements TextWatcher {
    public final Object owner;
    public final int kind;

    public EventNameWatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (kind == 1) {
            ((DebugFragment) owner).analyticsEventName = text.toString();
        } else {
            ((HomeActivity) owner).mapViewModel.getLastRoute().setValue(text.toString());
        }
    }
}
