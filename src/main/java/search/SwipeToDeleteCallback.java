/*
 * Lets a recent entry be swiped right to delete it. getSwipeDirs limits swiping to recent rows.
 * onChildDraw paints a colored strip with a delete icon behind the moving row. onSwiped removes
 * the row through SearchAdapter.removeItemAt, then hands the removed identifier to a background
 * task.
 */
package search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.b.f0_2;
import com.melvovio.analytics.AnalyticsManager;

import app.map.MapViewModel;
import app.util.MultiHandler;

public final class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    public final SearchFragment fragment;
    public Drawable deleteIcon;
    public boolean initialized;
    public ColorDrawable background;

    public SwipeToDeleteCallback(SearchFragment fragment) {
        // No drag directions are allowed; 8 is ItemTouchHelper.RIGHT, the only swipe direction.
        super(0, 8);
        this.fragment = fragment;
    }

    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Headers, result rows and position -1 all return 0, so only recent rows can be swiped.
        if (!this.fragment.adapter.isRecentPosition(viewHolder.getBindingAdapterPosition())) {
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        SearchFragment fragment = this.fragment;
        String str = fragment.adapter.removeItemAt(bindingAdapterPosition);
        // A null identifier means nothing was removed, so no event is logged and no task runs.
        // Otherwise the view model, context and identifier go to f0_2 on MultiHandler's default
        // executor.
        if (str != null) {
            AnalyticsManager.getInstance().logEvent("Search_Stations_RemoveRecent");
            MapViewModel mapViewModel = fragment.searchViewModel;
            Context context = fragment.getContext();
            MultiHandler.createDefault().runOnExecutor(new f0_2(mapViewModel, context, str, 27));
        }
    }

    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float f, float f2, int i, boolean z) {
        View view = viewHolder.itemView;
        // 1 is ItemTouchHelper.ACTION_STATE_SWIPE; other states get only the default drawing.
        if (i == 1) {
            int bottom = view.getBottom() - view.getTop();
            // A row already removed from the adapter is skipped entirely, including the default
            // translation.
            if (viewHolder.getBindingAdapterPosition() == -1) {
                return;
            }
            // The strip and tinted icon are built on the first swipe frame and reused afterwards.
            if (!initialized) {
                this.background = new ColorDrawable(-65536);
                Drawable drawable = ContextCompat.getDrawable(this.fragment.getActivity(), 17301564);
                this.deleteIcon = drawable;
                drawable.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_ATOP));
                this.initialized = true;
            }
            // The strip runs from the row's left edge to the swipe distance f, so it widens as the
            // row slides right.
            this.background.setBounds(view.getLeft(), view.getTop(), view.getLeft() + ((int) f), view.getBottom());
            this.background.draw(canvas);
            // The gap (rowHeight - iconHeight) / 2 is applied from both the top and the left, so
            // the icon is vertically centered with an equal left inset. For example, a 120 px row
            // and a 48 px icon give a 36 px gap.
            int top = view.getTop() + ((bottom - this.deleteIcon.getIntrinsicHeight()) / 2);
            int left = ((bottom - this.deleteIcon.getIntrinsicHeight()) / 2) + view.getLeft();
            int left2 = ((bottom - this.deleteIcon.getIntrinsicHeight()) / 2) + view.getLeft() + this.deleteIcon.getIntrinsicWidth();
            int intrinsicHeight = top + this.deleteIcon.getIntrinsicHeight();
            this.deleteIcon.setBounds(left, top, left2, intrinsicHeight);
            this.deleteIcon.draw(canvas);
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, f, f2, i, z);
    }
}
