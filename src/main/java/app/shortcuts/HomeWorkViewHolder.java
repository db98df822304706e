/*
 * Caches the views of the combined home-and-work row so that binding code can set each card's
 * title, place name and add/change label without repeating lookups. Each field is final and is
 * looked up once in the constructor. A field is null if the inflated layout has no view with that
 * id, because findViewById returns null when there is no match.
 */
package app.shortcuts;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.mxdata.dubaimetro.Market.R;

public final class HomeWorkViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView homeCard;
    public final TextView homeTitle;
    public final TextView homePlaceName;
    public final TextView homeAddChange;
    public final MaterialCardView workCard;
    public final TextView workTitle;
    public final TextView workPlaceName;
    public final TextView workAddChange;

    public HomeWorkViewHolder(View view) {
        super(view);
        homeCard = view.findViewById(R.id.shortcuts_item_home_layout);
        workCard = view.findViewById(R.id.shortcuts_item_work_layout);
        homeTitle = view.findViewById(R.id.home_text_title);
        homePlaceName = view.findViewById(R.id.home_text_place_name);
        homeAddChange = view.findViewById(R.id.home_text_add_change);
        workTitle = view.findViewById(R.id.work_text_title);
        workPlaceName = view.findViewById(R.id.work_text_place_name);
        workAddChange = view.findViewById(R.id.work_text_add_change);
    }
}
