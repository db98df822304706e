package app.shortcuts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.melvovio.analytics.AnalyticsManager;

import app.map.MapViewModel;
import app.util.MultiHandler;

/**
 * Swiping right removes a search entry. Dragging is turned off.
 */
public final class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    public final ShortcutSearchFragment host;
    public Drawable deleteIcon;
    public ColorDrawable background;
    public boolean initialized;

    public SwipeToDeleteCallback(ShortcutSearchFragment host) {
        // No drag directions are allowed, and RIGHT is the only swipe direction.
        super(0, ItemTouchHelper.RIGHT);
        this.host = host;
    }

    @Override
    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {

        int swipeablePosition = viewHolder.getBindingAdapterPosition();

        // Rows the search adapter marks as not swipeable get no swipe direction at all.
        if (!this.host.searchAdapter.isRecentPosition(swipeablePosition)) {
            return 0;
        } else {
            return super.getSwipeDirs(recyclerView, viewHolder);
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Reordering is never allowed.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int swipedPosition = viewHolder.getBindingAdapterPosition();
        String key = this.host.searchAdapter.removeItemAt(swipedPosition);
        // With a null key, no event is logged and no removal is posted.
        if (key != null) {
            AnalyticsManager.getInstance().logEvent("Search_Stations_RemoveRecent");
            MapViewModel viewModel = host.mainViewModel;
            Context context = host.getContext();
            MultiHandler.getInstance().post(new com.applovin.exoplayer2.b.f0_2(viewModel, context, key, 27));
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getBottom() - itemView.getTop();

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            int swipablePosition = viewHolder.getBindingAdapterPosition();

            // A row already gone from the adapter gets nothing drawn, not even the default
            // translation, because super is skipped.
            if (swipablePosition == RecyclerView.NO_POSITION) return;
            // The background and icon are built on the first swipe frame and reused after that.
            if (!initialized) {
                background = new ColorDrawable(Color.RED);
                deleteIcon = ContextCompat.getDrawable(host.getActivity(), android.R.drawable.ic_menu_delete);
                if (deleteIcon != null) {
                    deleteIcon.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
                }
                initialized = true;
            }

            // Draw the red background
            background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + (int) dX, itemView.getBottom());
            // The red area grows from the left edge by dX. For example, dX of 120 paints 120
            // pixels.
            background.draw(c);

            // Calculate icon position
            if (deleteIcon != null) {
                // The vertical slack is used both as the icon's top offset and as its left margin.
                // A 96-pixel row with a 48-pixel icon gives 24 for each.
                int iconTop = itemView.getTop() + (itemHeight - deleteIcon.getIntrinsicHeight()) / 2;
                int iconMargin = (itemHeight - deleteIcon.getIntrinsicHeight()) / 2;
                int iconLeft = itemView.getLeft() + iconMargin;
                int iconRight = itemView.getLeft() + iconMargin + deleteIcon.getIntrinsicWidth();
                int iconBottom = iconTop + deleteIcon.getIntrinsicHeight();

                // Set icon bounds and draw it
                deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
                deleteIcon.draw(c);
            }
        }

        // Super moves the row after the background is painted, so the row slides over it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
