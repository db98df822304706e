/*
 * Holds the add-shortcut row; the constructor looks up the background layout but does not keep it,
 * so the holder exposes only itemView.
 */
package app.shortcuts;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mxdata.dubaimetro.Market.R;

public final class AddShortcutViewHolder extends RecyclerView.ViewHolder {
    public AddShortcutViewHolder(View view) {
        super(view);
        RelativeLayout bg = view.findViewById(R.id.shortcuts_item_add_bg_layout);
    }
}
