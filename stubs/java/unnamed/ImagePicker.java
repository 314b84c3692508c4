// Part of the stand-in for Android Image Cropper (not served): the entry point under the readable
// name AccountFragment calls. The picked image is kept whole (see CropImageActivity); the wished
// aspect ratio, cropping and size are kept on the builder only.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

public class ImagePicker {

    public static Builder create() {
        return new Builder();
    }

    public static CropImageView.CropResult getCropResult(Intent data) {
        return CropImage.getActivityResult(data);
    }

    public static class Builder {
        public int aspectX, aspectY, maxWidth, maxHeight;
        public boolean cropping;

        public void setAspectRatio(int x, int y) {
            aspectX = x;
            aspectY = y;
        }

        public void setCropping(boolean crop) {
            cropping = crop;
        }

        public void setMaxSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
        }

        /** Opens the picker; the answer comes to the fragment's onActivityResult with request 203. */
        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(new Intent(context, CropImageActivity.class), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
