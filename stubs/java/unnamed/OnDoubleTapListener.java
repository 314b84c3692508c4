// Part of the stand-in for the image viewer behind ImageViewerBuilder (not served).
package unnamed;

import android.view.View;

public interface OnDoubleTapListener {
    void onDoubleTap(View view);
}
