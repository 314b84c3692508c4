/*
 * Drives the post upload screen end to end: a photo comes back from the picker, a category is
 * tapped and the upload button is pressed. One test then reads the newest post of that category
 * back through MemeService to check what the server stored. The other first posts through
 * SocialHost.upload, so the screen's own upload runs into the server's one-post-per-15-minutes
 * rule and shows its message.
 */
package com.drarinix.NewUi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.drarinix.models.MemeArrayModel;
import com.drarinix.models.SocialFeedModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import retrofit.Callback;

public class PostUploadActivityTest extends SocialHost {

    /** The person picks a photo in the system's picker, which the crop screen asked for. */
    void pickPhoto() throws IOException {
        // A 64 by 48 solid magenta bitmap, written as a PNG into the app cache, gives the picker a
        // real image file to return.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        File photo = new File(app().getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(photo);
        waitIdle();
    }

    /** Opens the upload screen with a photo picked and a category chosen. */
    void choosePhotoAndCategory() throws IOException {
        // The permission is granted on the shadow application before the screen opens, so any
        // check the screen makes for it finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        open(PostUploadActivity.class);
        pickPhoto();
        tap("Funny");
        waitIdle(3000);
    }

    @Test
    public void aPickedPhotoIsUploadedAndShowsFirstInItsCategory() throws IOException {
        String me = signInAsNewUser();
        choosePhotoAndCategory();
        type("act_post_upload_post_description", "Cats and boxes");
        tap("act_post_upload_upload_button").waitIdle();
        tap("Done");
        assertTrue(activity() instanceof HomeScreenNewActivity);

        // This asks for page "0", size "1", of the FUNNY list, and expects the post just made to
        // come first. Its image name ends in .jpg even though a PNG was picked.
        SocialFeedModel post = call((Callback<MemeArrayModel> cb) -> memes().showMemes("0", "1", "FUNNY", cb)).body.getMemeList().get(0);
        assertEquals("Cats and boxes", post.getMeme_desc());
        assertEquals(me, post.getMeme_userid());
        assertTrue(post.getMeme_image().endsWith(".jpg"));
    }

    @Test
    public void aRefusedUploadShowsTheServersReason() throws IOException {
        signInAsNewUser();
        // Posting directly just before makes the screen's upload the second post within 15
        // minutes.
        upload("Just posted", "QUOTES");
        choosePhotoAndCategory();
        tap("act_post_upload_upload_button").waitIdle();
        assertEquals("You can upload one post every 15 minutes.", text("upload_failed_message"));
    }
}
