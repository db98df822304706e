/*
 * Caches the views of one saved-shortcut row: the card that takes the tap, an emoji icon text, the
 * place label, and the remove control that the adapter shows only while the view model's busy flag
 * is set.
 */
package app.shortcuts;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.mxdata.dubaimetro.Market.R;

public final class ShortcutViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView cardView;
    public final TextView iconText;
    public final TextView labelText;
    /**
     * A TextView rather than an image; in right-to-left layouts the adapter sets a rotated icon as
     * its top compound drawable.
     */
    public final TextView removeText;

    public ShortcutViewHolder(@NonNull View itemView) {
        super(itemView);
        RelativeLayout relativeLayout = itemView.findViewById(R.id.shortcuts_item_bg_layout);
        this.cardView = itemView.findViewById(R.id.shortcuts_item_card_layout);
        this.iconText = itemView.findViewById(R.id.shortcuts_item_image);
        this.labelText = itemView.findViewById(R.id.shortcuts_item_text);
        this.removeText = itemView.findViewById(R.id.shortcuts_item_remove);
    }
}
