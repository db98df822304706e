/*
 * Shows the shortcuts screen as a list with a combined home and work card first, saved shortcuts
 * in the middle and an add button last. loadShortcutList builds items in that shape from the view
 * model, sorted by record id. The view type depends only on position: 101 for the first row, 103
 * for the last and 102 between. Binding reads the view model's busy flag to switch rows between a
 * plain and an editing look. It wires taps to ShortcutClickListener and ShortcutItemClickListener,
 * which both receive this adapter.
 */
package app.shortcuts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mxdata.dubaimetro.Market.R;

import app.data.LocaleTransliterator;
import app.map.RoutePlannerViewModel;
import app.theme.ThemeColors;
import app.util.AndroidUtils;
import util.log.AppLog;

import java.util.ArrayList;
import java.util.Comparator;

public final class ShortcutsAdapter extends RecyclerView.Adapter {

    /**
     * Placeholder rows and ShortcutEntry objects in display order, replaced wholesale by
     * loadShortcutList.
     */
    public final ArrayList items;
    public final ShortcutViewModel viewModel;
    /**
     * Supplies the map data that turns a shortcut into a display name.
     */
    public final RoutePlannerViewModel repository;

    public final EventListener fragment;

    public final Context context;

    public ShortcutsAdapter(@Nullable FragmentActivity context, @NonNull ShortcutViewModel viewModel,
                            @NonNull RoutePlannerViewModel repositoryViewModel,
                            EventListener listener) {
        items = new ArrayList();
        this.context = context;
        this.fragment = listener;
        this.viewModel = viewModel;
        repository = repositoryViewModel;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With three items, positions 0, 1 and 2 give 101, 102 and 103. A one-item list gives 101
        // because the first test wins.
        return (position == 0) ? 101 : (position == getItemCount() - 1 ? 103 : 102);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        String title;
        if (items.size() <= position) return;
        // All binding is skipped when the adapter was built with a null activity, leaving the row
        // as inflated.
        if (context != null) {
            if (viewHolder instanceof HomeWorkViewHolder) {
                HomeWorkViewHolder holder = (HomeWorkViewHolder) viewHolder;
                // Codes 0 and 1 tell the shared listener classes whether the home or the work card
                // was tapped or long-pressed.
                holder.homeCard.setOnClickListener(new ShortcutClickListener(this, 0));
                holder.workCard.setOnClickListener(new ShortcutClickListener(this, 1));
                holder.homeCard.setOnLongClickListener(new ShortcutLongClickListener(this, 0));
                holder.workCard.setOnLongClickListener(new ShortcutLongClickListener(this, 1));

                AppLog.debug("b0", "onBindView editmode = " + viewModel.busyFlag().getValue());
                // When the flag is set, both cards reveal their place name and add/change label
                // and their titles take the on-background color. Otherwise those extras are hidden
                // and the titles use the primary color.
                if (viewModel.busyFlag().getValue()) {
                    holder.homeAddChange.setVisibility(View.VISIBLE);
                    holder.workPlaceName.setVisibility(View.VISIBLE);
                    holder.homePlaceName.setVisibility(View.VISIBLE);
                    holder.workAddChange.setVisibility(View.VISIBLE);

                    holder.homeTitle.setTextColor(ThemeColors.resolveColor(R.attr.colorOnBackground, holder.homeTitle));
                    holder.workTitle.setTextColor(ThemeColors.resolveColor(R.attr.colorOnBackground, holder.workTitle));
                    ShortcutEntry home = viewModel.homeShortcut(context).getValue();
                    ShortcutEntry work = viewModel.workShortcut(context).getValue();
                    // With no home shortcut the card shows none and offers add.
                    if (home==null) {
                        AppLog.debug("b0", "onBindView set home to none");
                        holder.homePlaceName.setText(R.string.shortcuts_none);
                        holder.homeAddChange.setText(R.string.shortcuts_add);
                    } else {
                        // Until the map data has a value, the name and label are left as they
                        // were, since a display name cannot be resolved yet.
                        if (repository.getMapData2().getValue() != null) {
                            AppLog.debug("b0", "onBindView set home station name to ["+home.resolveDisplayName(repository)+"]");
                            // When transliteration is on, the resolved name is passed through it
                            // before display.
                            if (LocaleTransliterator.getInstance().isEnabled()) {
                                holder.homePlaceName.setText(LocaleTransliterator.getInstance().transliterate(home.resolveDisplayName(repository)));
                            } else {
                                holder.homePlaceName.setText(home.resolveDisplayName(repository));
                            }
                            holder.homeAddChange.setText(R.string.shortcuts_change);
                        }
                    }

                    // The work card follows the same rules as the home card.
                    if (work==null) {
                        AppLog.debug("b0", "onBindView set work to none");
                        holder.workPlaceName.setText(R.string.shortcuts_none);
                        holder.workAddChange.setText(R.string.shortcuts_add);
                    } else {
                        if (repository.getMapData2().getValue() != null) {
                            AppLog.debug("b0", "onBindView set work station name to ["+work.resolveDisplayName(repository)+"]");
                            if (LocaleTransliterator.getInstance().isEnabled()) {
                                holder.workPlaceName.setText(LocaleTransliterator.getInstance().transliterate(work.resolveDisplayName(repository)));
                            } else {
                                holder.workPlaceName.setText(work.resolveDisplayName(repository));
                            }
                            holder.workAddChange.setText(R.string.shortcuts_change);
                        }
                    }
                } else {
                    holder.workPlaceName.setVisibility(View.GONE);
                    holder.homePlaceName.setVisibility(View.GONE);
                    holder.workAddChange.setVisibility(View.GONE);
                    holder.homeAddChange.setVisibility(View.GONE);
                    holder.homeTitle.setTextColor(ThemeColors.resolveColor(R.attr.colorPrimaryOnBackground, holder.homeTitle));
                    holder.workTitle.setTextColor(ThemeColors.resolveColor(R.attr.colorPrimaryOnBackground, holder.workTitle));
                }
            } else if (viewHolder instanceof ShortcutViewHolder) {
                ShortcutViewHolder holder = (ShortcutViewHolder) viewHolder;
                // Only ShortcutEntry items are bound here; any other item leaves the row
                // untouched.
                LineStartViewHolder holder2 = (items.size() > position ? (LineStartViewHolder) items.get(position) : null);
                if (holder2 instanceof ShortcutEntry) {
                    ShortcutEntry item = (ShortcutEntry) holder2;
                    // Station and point-of-interest entries are told apart by whether id equals
                    // code ignoring case; for example, id ABC with code abc shows the station
                    // emoji.
                    if (item.id.equalsIgnoreCase(item.code)) {
                        holder.iconText.setText(R.string.emoji_station);
                    } else {
                        holder.iconText.setText(R.string.emoji_poi);
                    }
                    holder.iconText.setVisibility(View.VISIBLE);

                    if (LocaleTransliterator.getInstance().isEnabled()) {
                        title = LocaleTransliterator.getInstance().transliterate(item.resolveDisplayName(repository));
                    } else {
                        title = item.resolveDisplayName(repository);
                    }
                    holder.labelText.setText(title);
                    // Forces the label to start alignment, no drawables, a transparent background
                    // and no centering, whatever the layout declares.
                    holder.labelText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                    holder.labelText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.labelText.setBackgroundColor(Color.TRANSPARENT);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.labelText.getLayoutParams();
                    layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                    holder.labelText.setLayoutParams(layoutParams);
                    boolean flag = viewModel.busyFlag().getValue();
                    // In the editing look the remove control appears and sends code 0 with this
                    // entry; the card tap always sends code 1.
                    if (flag) {
                        holder.removeText.setVisibility(View.VISIBLE);
                        holder.removeText.setOnClickListener(new ShortcutItemClickListener(this, item, 0));
                        // In right-to-left layouts the remove icon is rotated 180 degrees and set
                        // as the top drawable. Any failure there is only printed, and the control
                        // keeps its previous drawable.
                        if (AndroidUtils.isRtl()) {
                            try {
                                Drawable drawable = holder.removeText.getContext().getDrawable(R.drawable.icon_remove);
                                drawable = AndroidUtils.rotateDrawable(holder.removeText.getResources(), drawable, 180);
                                holder.removeText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        holder.removeText.setVisibility(View.GONE);
                    }
                    holder.cardView.setOnClickListener(new ShortcutItemClickListener(this, item, 1));
                }
            } else if (viewHolder instanceof AddShortcutViewHolder) {
                AddShortcutViewHolder holder = (AddShortcutViewHolder)viewHolder;
                // Code 2 marks a tap on the add row.
                holder.itemView.setOnClickListener(new ShortcutClickListener(this, 2));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 101 and 102, including 103, inflates the add row.
        if (viewType == 101) {
            View view = androidx.datastore.preferences.protobuf.a_2.d(parent, R.layout.shortcuts_home_work_item, parent, false);
            return new HomeWorkViewHolder(view);
        } else if (viewType == 102) {
            View view = androidx.datastore.preferences.protobuf.a_2.d(parent, R.layout.shortcuts_list_item, parent, false);
            return new ShortcutViewHolder(view);
        } else {
            View view = androidx.datastore.preferences.protobuf.a_2.d(parent, R.layout.shortcuts_list_add_item, parent, false);
            return new AddShortcutViewHolder(view);
        }
    }

    /** Rebuilds the list: home/work row first, then the saved shortcuts, then the add row. */
    public void loadShortcutList(Context context) {
        // A null context leaves items unchanged.
        if (context==null) return;
        AppLog.debug("b0", "loadShortcutList");
        items.clear();
        // The leading placeholder is created with 0 and the trailing one with null, framing the
        // saved shortcuts.
        items.add(new ShortcutPlaceholderItem(0));
        // Copies the values of the view model's shortcut map, so the map's own order does not
        // matter. The map's value must be non-null here or this line throws.
        ArrayList<ShortcutEntry> shortcuts = new ArrayList<>(viewModel.shortcuts(context).getValue().values());
        //sort by ids
        shortcuts.sort(Comparator.comparingLong(new RecordIdSelector()));
        items.addAll(shortcuts);
        items.add(new ShortcutPlaceholderItem(null));
        // Refreshes the whole list because every row's position, and so its view type, may have
        // shifted.
        notifyDataSetChanged();
    }

}
