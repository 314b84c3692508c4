package com.drarinix.NewUi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.drarinix.models.MemeArrayModel;
import com.drarinix.models.SocialFeedModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PostUploadActivityTest extends SocialHost {

    /** The person picks a photo in the system's picker, which the crop screen asked for. */
    void pickPhoto() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        File photo = new File(app().getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picker = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        shadowOf(activity()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitIdle();
    }

    @Test
    public void aPickedPhotoIsUploadedAndShowsFirstInItsCategory() throws IOException {
        signInAsNewUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        start(PostUploadActivity.class);
        pickPhoto();
        tap("Funny");
        type("act_post_upload_post_description", "Cats and boxes");
        waitIdle(3000);
        tap("act_post_upload_upload_button");
        waitIdle();
        System.out.println(describe());
        assertNotNull(find("Done"));

        Result<MemeArrayModel> fresh = call(cb -> memes().showMemes("0", "1", "FUNNY", cb));
        SocialFeedModel post = fresh.body.getMemeList().get(0);
        assertEquals("Cats and boxes", post.getMeme_desc());
    }
}
