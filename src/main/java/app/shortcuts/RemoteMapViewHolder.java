/*
 * Caches the views of one remote map card, looked up once by id from the inflated item layout. The
 * adapter can then bind images, title, download badge and loading overlay without searching the
 * tree again.
 */
package app.shortcuts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.mxdata.dubaimetro.Market.R;

public final class RemoteMapViewHolder extends RecyclerView.ViewHolder {
    public final ImageView backgroundImage;
    public final ImageView contentImage;
    public final TextView contentText;
    public final ImageView downloadImage;
    /**
     * Badge behind the download icon; the adapter mirrors it in right-to-left locales.
     */
    public final ImageView downloadBackground;
    public final ImageView loadingBackground;
    /**
     * Shown by the adapter while the item's loading flag is set.
     */
    public final LottieAnimationView loadingAnimation;
    /**
     * Receives the click and touch listeners for the whole row.
     */
    public final MaterialCardView cardView;

    public RemoteMapViewHolder(@NonNull View itemView) {
        super(itemView);

        this.backgroundImage = itemView.findViewById(R.id.remote_map_item_bg_image);
        LinearLayout linearLayout = itemView.findViewById(R.id.remote_map_item_content_view);
        this.contentImage = itemView.findViewById(R.id.remote_map_item_content_image);
        this.contentText = itemView.findViewById(R.id.remote_map_item_content_text);
        this.downloadImage = itemView.findViewById(R.id.remote_map_item_download_image);
        this.downloadBackground = itemView.findViewById(R.id.remote_map_item_download_background);
        this.loadingBackground = itemView.findViewById(R.id.remote_map_item_bg_loading);
        this.loadingAnimation = itemView.findViewById(R.id.remote_map_loading_animation);
        this.cardView = itemView.findViewById(R.id.remote_map_card_view);
    }
}
