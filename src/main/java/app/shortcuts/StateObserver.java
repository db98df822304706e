/*
 * A single Observer class serves several of ShortcutsFragment's LiveData sources, with the branch
 * chosen by the eventType given at construction. Types 0 and 1 reload the shortcut list. Type 2
 * restyles the edit button, shows or hides the official maps section and refreshes the shortcut
 * rows for edit mode. Type 3 schedules a delayed BackgroundTask unless editing, and any other type
 * reloads the saved, home and work shortcuts and the remote maps. Each branch casts the value to
 * its own type, so an instance must observe LiveData of the matching type.
 */
package app.shortcuts;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import app.callbacks.TaskRunner;
import app.remoteconfig.RemoteConfigManager;
import com.mxdata.dubaimetro.Market.R;
import app.theme.ThemeColors;
import transit.routing.MapIndex;
import util.log.AppLog;

import java.util.HashMap;

public final class StateObserver implements Observer
{
    /**
     * Must match the LiveData being observed; a mismatched value type fails at the cast in that
     * branch.
     */
    public final int eventType;
    public final ShortcutsFragment owner;

    public StateObserver(ShortcutsFragment shortcutsFragment, int i)
    {
        this.eventType = i;
        this.owner = shortcutsFragment;
    }

    @Override
    public final void onChanged(Object value)
    {
        int type = this.eventType;
        ShortcutsFragment owner = this.owner;
        switch(type)
        {
            case 0:
                // shortcuts state change
                HashMap<String, Object> shortcuts = (HashMap)value;
                // The new map value itself is ignored; the adapter reloads its list from the
                // context.
                owner.shortcutsAdapter.loadShortcutList(owner.getContext());
                break;

            case 1:
                // on map data state change
                MapIndex mapIndex = (MapIndex)value;
                owner.shortcutsAdapter.loadShortcutList(owner.getContext());
                break;

            case 2:
                // shortcutsViewModel.busyFlag() state change
                Boolean editing = (Boolean)value;
                // A detached fragment has no context, and Fragment.getString would throw, so the
                // whole restyle is skipped.
                if(owner.getContext() == null)
                    break;
                // 'Edit'/'Done' button
                if(editing)
                {
                    // edit - set "start editing" time value if we just started editing
                    ShortcutViewModel vm = owner.shortcutsViewModel;
                    // ActionClickListener reads this stamp to log the editing time when "Done" is
                    // pressed.
                    vm.loadedAt = System.currentTimeMillis();
                    // active state
                    owner.editButton.setText(owner.getString(R.string.done));
                    owner.editButton.setTextColor(ThemeColors.resolveColor(owner.getContext(), R.attr.colorOnPrimary, Color.BLACK));
                    owner.editButton.setBackground(ContextCompat.getDrawable(owner.getContext(), R.drawable.button_rounded_corners_fill));
                } else
                {
                    owner.editButton.setText(owner.getString(R.string.edit));
                    owner.editButton.setTextColor(ThemeColors.resolveColor(owner.getContext(), R.attr.colorPrimaryOnBackground, Color.BLACK));
                    // default state
                    TypedValue attrTypedValue = new TypedValue();
                    // Resolves the theme's borderless selectable background to a resource id for
                    // the button's idle state.
                    owner.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, attrTypedValue, true);
                    owner.editButton.setBackgroundResource(attrTypedValue.resourceId);
                }
                // 'Official maps' section title
                owner.officialMapsTitle.setText(owner.getContext().getString(R.string.shortcuts_official_maps));

                // remote maps view - colapse when editing
                boolean mapsRemoved = owner.shortcutsViewModel.busyFlag().getValue();
                owner.officialMapsTitle.setText(owner.getContext().getString(R.string.shortcuts_official_maps));
                // The section is animated only when there are official maps; with none, it is left
                // as it is.
                if(owner.mapsAdapter.getItemCount() > 0)
                {
                    AppLog.d("r", "animateOfficialMaps away?[" + mapsRemoved + "]");
                    if(mapsRemoved)
                    {
                        // The view is set to GONE at once, then slides down by its own height over
                        // the platform's medium animation time.
                        owner.remoteMapsView.setVisibility(View.GONE);
                        owner.remoteMapsView.animate()
                            .translationY(owner.remoteMapsView.getHeight())
                            .setDuration(owner.getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime))
                            .setListener(new VisibilityAnimatorListener(owner, 0));
                    }
                    else
                    {
                        // Made visible first so that the slide back to its original position can
                        // be seen.
                        owner.remoteMapsView.setVisibility(View.VISIBLE);
                        owner.remoteMapsView.animate()
                            .translationY(0)
                            .setDuration(owner.getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime))
                            .setListener(new VisibilityAnimatorListener(owner, 1));
                    }
                }
                // shortcuts recycler view
                ShortcutsAdapter adapter = owner.shortcutsAdapter;
                if(adapter.getItemCount() > 0)
                {
                    // The second argument is an item count, so with 5 items this marks positions 0
                    // to 3 as changed.
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount() - 1);
                }
                break;

            case 3:
                // shortcutToAdd state changed
                ShortcutType addedShortcutType = (ShortcutType) value;
                // post after a short delay
                if(!owner.shortcutsViewModel.busyFlag().getValue()) // but not in EDIT mode
                {
                    // The task runs 500 ms later on the owner's handler. In edit mode it is
                    // skipped outright, not deferred.
                    BackgroundTask task = new BackgroundTask(0, owner, addedShortcutType);
                    owner.handler.postDelayed(task, 500L);
                }
                break;

            default:
                // The Boolean is not inspected; any change triggers a full reload.
                Boolean mainConfigChanged = (Boolean)value;
                // reload shortcuts
                ShortcutViewModel shortcutsViewModel = owner.shortcutsViewModel;
                Context context = owner.getContext();
                HashMap savedShortcuts = com.bumptech.glide.d_2.H(context);
                // postValue hands the map to observers on the main thread. That includes the type
                // 0 observer, which then reloads the list.
                shortcutsViewModel.shortcuts(context).postValue(savedShortcuts);
                shortcutsViewModel.loadHomeShortcut(context);
                shortcutsViewModel.loadWorkShortcut(context);
                // reload remote maps
                RemoteConfigManager.getInstance().runWhenReady(new TaskRunner(owner.mapsAdapter, 13));
                break;
        }
    }
}
