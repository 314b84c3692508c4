// Part of the stand-in for Android Image Cropper (not served): the entry point, under the minified
// name the app calls. a() starts a request, a(Intent) reads CropImageActivity's answer.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

public class i01 {

    public static final int REQUEST_CODE = 203;

    public static b a() {
        return new b();
    }

    /** The result in CropImageActivity's answer; null when it sent none (cancelled). */
    public static CropImageView.b a(Intent data) {
        if (data == null) {
            return null;
        }
        return new CropImageView.b((Uri) data.getParcelableExtra("uri"), (Exception) data.getSerializableExtra("error"));
    }

    public static class b {
        public CropImageView.d guidelines;

        public b a(CropImageView.d guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        /** Opens the picker; the answer comes to the activity's onActivityResult with request 203. */
        public void a(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class), REQUEST_CODE);
        }
    }
}
