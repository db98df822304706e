/*
 * Keeps the platform divider drawing but reserves no space for it. getItemOffsets leaves outRect
 * at the zero insets RecyclerView starts it with, so dividers are drawn without shifting any item.
 */
package app.shortcuts;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public final class NoOffsetDividerDecoration extends DividerItemDecoration {

    public NoOffsetDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // No offsets
    }
}
