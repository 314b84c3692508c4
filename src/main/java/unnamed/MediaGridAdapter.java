/*
 * Adapts a MediaBinder's items to a RecyclerView, optionally adding one extra item before and one
 * after the real ones. The edge items show the slides that edgeProvider reports as last and first.
 * Clicks are converted back to slide positions through edgeProvider before reaching the listener.
 * Each bound view also gets the shared touch listener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class MediaGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public MediaBinder binder;
    public ViewGroup.LayoutParams itemLayoutParams;
    /**
     * When true, the item count grows by two and every real item shifts one position to the right.
     */
    public boolean extraItemsEnabled;
    public OnSlideClickListener listener;
    public View.OnTouchListener touchListener;
    public SlidePositionController edgeProvider;

    public MediaGridAdapter(MediaBinder binder, boolean extraItemsEnabled, ViewGroup.LayoutParams itemLayoutParams, View.OnTouchListener touchListener, SlidePositionController edgeProvider) {
        this.binder = binder;
        this.itemLayoutParams = itemLayoutParams;
        this.extraItemsEnabled = extraItemsEnabled;
        this.touchListener = touchListener;
        this.edgeProvider = edgeProvider;
    }

    public void setListener(OnSlideClickListener onSlideClickListener) {
        this.listener = onSlideClickListener;
    }

    public void setExtraItemsEnabled(boolean extraItemsEnabled) {
        this.extraItemsEnabled = extraItemsEnabled;
    }

    @Override
    public int getItemCount() {
        // Example: a binder count of 5 gives 7 items with extras enabled and 5 without.
        return binder.getCount() + (extraItemsEnabled ? 2 : 0);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // With 5 real items and extras enabled, position 0 binds the slide at
        // edgeProvider.getLastPosition(), position 6 binds the slide at getFirstPosition(), and
        // position 3 binds binder index 2.
        if (extraItemsEnabled) {
            if (position == 0) {
                binder.bind(edgeProvider.getLastPosition(), (BannerViewHolder) holder);
            } else if (position == getItemCount() - 1) {
                binder.bind(edgeProvider.getFirstPosition(), (BannerViewHolder) holder);
            } else {
                binder.bind(position - 1, (BannerViewHolder) holder);
            }
        } else {
            binder.bind(position, (BannerViewHolder) holder);
        }

        // The listener field and the adapter position are both read when the click happens, so a
        // listener set later through setListener still applies and the position reflects any later
        // moves.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSlideClick(edgeProvider.toSlidePosition(holder.getAdapterPosition()));
                }
            }
        });

        holder.itemView.setOnTouchListener(touchListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view is built only for the IMAGE type: an ImageView with the shared layout params that
        // keeps its aspect ratio and crops to fill.
        if (viewType == MediaType.IMAGE.getValue()) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(itemLayoutParams);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);
        }
        return null;
    }
}
