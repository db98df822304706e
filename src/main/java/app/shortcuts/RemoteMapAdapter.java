/*
 * Lists downloadable remote maps in a RecyclerView, one card per PendingMapDownload in items.
 * Binding loads the thumbnail and content image through Glide with placeholders. It shows the
 * download badge only while RemoteMapManager reports the map not ready, and shows the loading
 * animation while the item's loading flag is set. findByKey matches a key back to its row, clears
 * that row's loading flag and refreshes the whole list.
 */
package app.shortcuts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mxdata.dubaimetro.Market.R;

import app.callbacks.DispatchingClickListener;
import app.touch.MapTouchListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class RemoteMapAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    public final Context context;
    public final MapDownloadListener listener;

    public RemoteMapAdapter(@Nullable FragmentActivity context, MapDownloadListener listener) {
        this.items = new ArrayList();
        this.context = context;
        this.listener = listener;
    }

    /**
     * Scans items in order and returns the first entry whose key equals the given key. It returns
     * null when none matches or the list is empty, and a match also has its loading flag cleared.
     */
    public PendingMapDownload findByKey(String key) {
        Iterator iterator = this.items.iterator();
        PendingMapDownload result;
        do {
            if (!iterator.hasNext()) {
                result = null;
                break;
            }

            result = (PendingMapDownload) iterator.next();
        } while (!result.key.equals(key));

        PendingMapDownload pendingMapDownload = result;

        if (result != null) {
            result.loading = false;
        }

        // Notifies even when nothing matched, so every call rebinds all rows.
        this.notifyDataSetChanged();
        return pendingMapDownload;
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Skips positions beyond the current list size instead of letting get throw.
        if (this.items.size() <= position) return;
        if (viewHolder instanceof RemoteMapViewHolder) {
            RemoteMapViewHolder holder = (RemoteMapViewHolder) viewHolder;
            PendingMapDownload item = (PendingMapDownload) this.items.get(position);
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.context);
            requestManager.load(item.thumbnailUrl).placeholder(R.drawable.officialmaps_loading_thumbnail_generic).into(holder.backgroundImage);
            com.bumptech.glide.RequestManager contentRequestManager = com.bumptech.glide.Glide.with(this.context);
            contentRequestManager.load(item.imageUrl).placeholder(R.drawable.mw_metro_tint).into(holder.contentImage);
            holder.contentText.setText(item.title);
            // Readiness is asked of the manager on every bind rather than stored on the item, so a
            // rebind after the map becomes ready hides the badge.
            boolean isMapReady = RemoteMapManager.getInstance().isMapReady(this.context, item.key);
            ImageView downloadBackground;
            ImageView downloadIcon;
            if (isMapReady) {
                downloadIcon = holder.downloadImage;
                downloadIcon.setVisibility(View.GONE);
                downloadBackground = holder.downloadBackground;
                downloadBackground.setVisibility(View.GONE);
            } else {
                downloadIcon = holder.downloadImage;
                downloadIcon.setVisibility(View.VISIBLE);
                downloadBackground = holder.downloadBackground;
                downloadBackground.setVisibility(View.VISIBLE);
            }

            Locale locale = Locale.getDefault();
            boolean rtl = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
            // Mirrors the badge background horizontally for right-to-left locales and resets it
            // otherwise, since a recycled holder may carry the other scale.
            if (rtl) {
                downloadBackground.setScaleX(-1.0f);
            } else {
                downloadBackground.setScaleX(1.0f);
            }


            // The same local variables now point at the loading overlay, which follows the item's
            // flag that findByKey clears.
            if (!item.loading) {
                downloadIcon = holder.loadingAnimation;
                downloadIcon.setVisibility(View.GONE);
                downloadBackground = holder.loadingBackground;
                downloadBackground.setVisibility(View.GONE);
            } else {
                downloadIcon = holder.loadingAnimation;
                downloadIcon.setVisibility(View.VISIBLE);
                downloadBackground = holder.loadingBackground;
                downloadBackground.setVisibility(View.VISIBLE);
            }

            // New listeners are attached on every bind, so a recycled card is always tied to the
            // item it currently shows.
            holder.cardView.setOnClickListener(new DispatchingClickListener(4, this, item));
            holder.cardView.setOnTouchListener(new MapTouchListener(this, 3));
        }
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.datastore.preferences.protobuf.a_2.d(parent, R.layout.remote_map_item, parent, false);
        return new RemoteMapViewHolder(view);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int position) {
        // Every row uses the same holder type.
        return 1;
    }
}
