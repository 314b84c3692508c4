// Part of the stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper, not
// served): the types the app names.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    /** Whether guidelines are drawn over the crop area. */
    public enum Guidelines {
        ON
    }

    /** The outcome of picking and cropping: the cropped image, or what went wrong. */
    public static class CropResult {
        public final Uri uri;
        public final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
