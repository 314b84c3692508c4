// Stand-in for the image viewer library behind ImageViewerBuilder (not served): watches an image
// for a single tap and a double tap and tells the listeners; zooming is not offered (the app turns
// it off).
package unnamed;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageViewerBuilder {

    public static class Builder {
        public final Activity activity;
        public ImageView imageView;
        public boolean zoomEnabled;
        public OnDoubleTapListener doubleTapListener;
        public OnImageClickListener imageClickListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * Only stored: build never reads it, so the image cannot zoom even when this is true.
         */
        public Builder setZoomEnabled(boolean zoomEnabled) {
            this.zoomEnabled = zoomEnabled;
            return this;
        }

        public Builder setOnDoubleTapListener(OnDoubleTapListener listener) {
            doubleTapListener = listener;
            return this;
        }

        public Builder setOnImageClickListener(OnImageClickListener listener) {
            imageClickListener = listener;
            return this;
        }

        public void build() {
            final GestureDetector detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (imageClickListener != null) {
                        imageClickListener.onImageClick(imageView);
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (doubleTapListener != null) {
                        doubleTapListener.onDoubleTap(imageView);
                    }
                    return true;
                }
            });
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return detector.onTouchEvent(event);
                }
            });
        }
    }
}
