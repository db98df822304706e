/*
 * Holds shortcut state as lazily created LiveData: a map of entries keyed by id, a home entry, a
 * work entry, the current search type and a boolean flag. Home and work entries are stored as JSON
 * strings in the "ShortcutFavouritePref" preferences; each is read the first time its getter is
 * called and written on every set. The shortcut map is read with d_2.H and stored with d_2.M. The
 * fields stay null until their getters run, so callers should use the getters rather than the
 * fields.
 */
package app.shortcuts;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bumptech.glide.d_2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import util.log.AppLog;

public final class ShortcutViewModel extends ViewModel {

    public MutableLiveData<HashMap<String, ShortcutEntry>> shortcutsMap;
    public MutableLiveData<ShortcutEntry> workShortcutData;
    public MutableLiveData<ShortcutEntry> homeShortcutData;
    public MutableLiveData<ShortcutType> searchTypeData;
    public MutableLiveData<Boolean> homeShortcutLiveData;
    public long loadedAt = 0;

    //region Shortcut Cache

    public final void addShortcut(Context context, ShortcutEntry entry) {

        HashMap<String, ShortcutEntry> localMap = d_2.H(context);
        // An entry with an existing id replaces the old one.
        localMap.put(entry.id, entry);

        // postValue delivers the new map to observers later on the main thread; storage is updated
        // right away.
        shortcuts(context).postValue(localMap);

        d_2.M(context, localMap);
    }

    public final boolean hasShortcut(Context context, String id) {

        // On the first call the value is still the empty map set in shortcuts, because the loaded
        // map is only posted, so this returns false until that post is delivered.
        HashMap<String, ShortcutEntry> localMap = shortcuts(context).getValue();
        return localMap.containsKey(id);
    }
    //endregion

    //region Shortcut Home
    public final MutableLiveData<ShortcutEntry> homeShortcut(Context context) {

        if (null == this.homeShortcutData) {
            homeShortcutData = new MutableLiveData<>();
            // Loading must come after the field is set, because loadHomeShortcut does nothing
            // while the field is null.
            loadHomeShortcut(context);
        }
        return homeShortcutData;
    }
    //endregion

    public final MutableLiveData<ShortcutType> searchType() {
        if (null == this.searchTypeData) {
            searchTypeData = new MutableLiveData<>();
            // Starts as NONE so observers never see a null type.
            searchTypeData.setValue(ShortcutType.NONE);
        }
        return searchTypeData;
    }

    public final MutableLiveData<HashMap<String, ShortcutEntry>> shortcuts(Context context) {

        if (null == this.shortcutsMap) {

            shortcutsMap = new MutableLiveData<>();
            // setValue must run on the main thread, so the first call to this getter has to happen
            // there.
            shortcutsMap.setValue(new HashMap<>());

            HashMap<String, ShortcutEntry> localMap = d_2.H(context);
            // The field is already set, so this inner call returns it without recursing; observers
            // first see an empty map and then the loaded one.
            shortcuts(context).postValue(localMap);
        }
        return shortcutsMap;
    }

    public final MutableLiveData<ShortcutEntry> workShortcut(Context context) {

        if (null == this.workShortcutData) {
            workShortcutData = new MutableLiveData<>();
            loadWorkShortcut(context);
        }
        return workShortcutData;
    }

    public final MutableLiveData<Boolean> busyFlag() {

        if (null == this.homeShortcutLiveData) {
            homeShortcutLiveData = new MutableLiveData<>();
            // Starts as false.
            homeShortcutLiveData.setValue(false);
        }
        return homeShortcutLiveData;
    }

    public final void loadHomeShortcut(Context context) {

        MutableLiveData<ShortcutEntry> homeData = this.homeShortcutData;
        if (null != homeData) {
            SharedPreferences prefs = context.getSharedPreferences("ShortcutFavouritePref", Context.MODE_PRIVATE);
            ShortcutEntry entry = null;
            try {
                String json = prefs.getString("ShortcutFavouriteHomePref", "");
                // A missing or empty preference leaves the value null; malformed JSON is printed
                // and also gives null.
                if (json != null && json.length() != 0) {
                    entry = d_2.O(new JSONObject(json));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            homeData.setValue(entry);
        }
    }

    public final void loadWorkShortcut(Context context) {

        MutableLiveData<ShortcutEntry> workData = this.workShortcutData;
        if (null != workData) {
            SharedPreferences prefs = context.getSharedPreferences("ShortcutFavouritePref", Context.MODE_PRIVATE);
            ShortcutEntry entry = null;
            try {
                String json = prefs.getString("ShortcutFavouriteWorkPref", "");
                if (json != null && json.length() != 0) {
                    entry = d_2.O(new JSONObject(json));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            workData.setValue(entry);
        }
    }

    public final void setHomeShortcut(Context context, ShortcutEntry entry) {

        AppLog.debug("h0", "updateShortcutFavouriteHome to " + entry);

        // The LiveData changes before the preference is written; if serialization throws, the
        // in-memory value and the stored JSON differ until the next load.
        homeShortcut(context).setValue(entry);
        SharedPreferences.Editor editor = context.getSharedPreferences("ShortcutFavouritePref", Context.MODE_PRIVATE).edit();
        try {
            editor.putString("ShortcutFavouriteHomePref", d_2.E(entry).toString());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setWorkShortcut(Context context, ShortcutEntry entry) {

        AppLog.debug("h0", "updateShortcutFavouriteWork to " + entry);

        // Same order as setHomeShortcut: the LiveData first, then the work preference.
        workShortcut(context).setValue(entry);
        SharedPreferences.Editor editor = context.getSharedPreferences("ShortcutFavouritePref", Context.MODE_PRIVATE).edit();
        try {
            editor.putString("ShortcutFavouriteWorkPref", d_2.E(entry).toString());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
