/*
 * Converts between slide indices from the MediaBinder and positions in the adapter. The adapter
 * must be set through setAdapter before getNextPosition or toSlidePosition is used. When looping,
 * the arithmetic fits an adapter with one extra item at each end: with 5 slides and 7 items, slide
 * 2 maps to item 3, item 0 to slide 4 and item 6 to slide 0.
 */
package unnamed;

import android.util.Log;

public class SlidePositionController {

    public MediaGridAdapter adapter;
    public MediaBinder slideProvider;
    public boolean looping;

    public SlidePositionController(MediaBinder slideProvider, boolean looping) {
        this.slideProvider = slideProvider;
        this.looping = looping;
    }

    public void setAdapter (MediaGridAdapter adapter) {
        this.adapter = adapter;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public int getFirstPosition () {
        return 0;
    }


    public int getLastPosition () {
        return slideProvider.getCount() - 1;
    }

    public int getNextPosition (int currentAdapterPosition) {
        if (currentAdapterPosition < adapter.getItemCount() - 1) {
            return currentAdapterPosition + 1;
        } else {
            // At the last item, looping returns 1, the first real slide; otherwise it wraps to 0.
            return looping ? 1 : 0;
        }
    }

    public int toAdapterPosition (int slideProviderPosition) {
        if (!looping) {
            return slideProviderPosition;
        } else if (slideProviderPosition >= 0 && slideProviderPosition < slideProvider.getCount()) {
            return slideProviderPosition + 1;
        } else {
            // When looping, out-of-range positions are logged and fall back to 1; without looping
            // no range check is made.
            Log.e("PositionController", "setSelectedSlide: Invalid Item Position");
            return 1;
        }
    }

    public int toSlidePosition (int adapterPosition) {
        if (!looping) {
            return adapterPosition;
        } else if (adapterPosition == 0) {
            return adapter.getItemCount() - 3;
        } else if (adapterPosition == (adapter.getItemCount() - 1)) {
            return 0;
        } else {
            return adapterPosition - 1;
        }
    }
}
