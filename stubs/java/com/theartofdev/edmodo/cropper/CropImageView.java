// Part of the stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper, not
// served): the types the app names, with their minified names.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    /** Whether guidelines are drawn over the crop area. */
    public enum d {
        ON
    }

    /** The outcome of picking and cropping: the cropped image, or what went wrong. */
    public static class b {
        public final Uri uri;
        public final Exception error;

        public b(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri g() {
            return uri;
        }

        public Exception c() {
            return error;
        }
    }
}
