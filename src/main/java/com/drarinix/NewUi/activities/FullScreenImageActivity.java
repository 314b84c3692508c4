/*
 * Loads one post's details and shows its image full screen. The "postId" extra and the stored user
 * id go to memeDetails, and on success the image of the first item in the reply is loaded into the
 * single image view, with a placeholder shown until it arrives.
 */
package com.drarinix.NewUi.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.brirora.R;
import com.drarinix.models.PostItemDetails;
import com.drarinix.retrofit.ServerUrl;
import com.squareup.picasso.Picasso;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.MemeService;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;

/**
 * Shows the image of the post given by the "postId" extra over the whole screen.
 */
public class FullScreenImageActivity extends AppCompatActivity {

    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        imageView = (ImageView) findViewById(R.id.act_full_screen_image);
        String postId = getIntent().getStringExtra("postId");
        RestAdapterFactory.createLoggingRestAdapter(this).create(MemeService.class)
                .memeDetails(postId, new PreferenceStore(this).getUId(), new Callback<PostItemDetails>() {
                    @Override
                    public void success(PostItemDetails postItemDetails, Response response) {
                        Picasso.with(FullScreenImageActivity.this)
                                .load(ServerUrl.of("https://www.memefeed.example/assets/images/memez/" + postItemDetails.getData().get(0).getMemeImage()))
                                .placeholder(R.drawable.placeholder_image)
                                .into(imageView);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }
}
