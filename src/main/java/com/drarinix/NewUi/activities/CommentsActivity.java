/*
 * Shows a post's comments and like count, and lets the signed-in user like the post or add a
 * comment. onCreate reads the post id from the intent and binds the views. It then starts separate
 * network calls for the first comment page and the post details, and the two buttons start the
 * like and comment calls. nextOffset is the shared paging cursor: fetchComments appends a page and
 * moves it forward, while a successful postComment resets it to "0" and clears the list before
 * reloading. loadPostDetails supplies ownerId and the like button's state, which postComment and
 * the like flow then rely on.
 */
package com.drarinix.NewUi.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.CommentResponseModel;
import com.drarinix.models.CommentSocialModel;
import com.drarinix.models.PostItemDetails;
import com.drarinix.models.ProfilePostItem;
import com.drarinix.models.ResponseModel;
import com.facebook.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.AppUtils;
import unnamed.CommentAdapter;
import unnamed.CountFormatter;
import unnamed.LoadMoreListener;
import unnamed.MemeService;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;

public class CommentsActivity extends AppCompatActivity {

    public RecyclerView commentsList;
    public CircleImageView profileImage;
    public CommentAdapter commentsAdapter;
    /**
     * The adapter is given this exact list, so adding to it or clearing it and then notifying the
     * adapter is what updates the screen. Assigning a new list here would leave the adapter
     * showing the old one.
     */
    public ArrayList<CommentSocialModel> comments;
    public EditText commentInput;
    public Button postCommentButton, likeButton;
    /**
     * nextOffset is a decimal string sent as the paging offset. ownerId stays null until
     * loadPostDetails succeeds, and isLiked starts from the intent and is later replaced by the
     * post details.
     */
    public String postId, nextOffset = "0", isLiked, ownerId;
    public TextView likeCount;
    public PreferenceStore session;
    public LinearLayout header;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        //get post details
        if (getIntent() != null) {
            postId = getIntent().getStringExtra("postId");
            String likes = getIntent().getStringExtra("likeCount");
            // Whatever arrives here is overwritten once loadPostDetails gets a reply.
            isLiked = getIntent().getStringExtra("isLiked");
        }

        //bind views
        header = (LinearLayout) findViewById(R.id.act_comments_header);
        profileImage = (CircleImageView) findViewById(R.id.act_comments_profile_image);
        commentsList = (RecyclerView) findViewById(R.id.act_comments_list);
        likeCount = (TextView) findViewById(R.id.act_comments_like_count);
        likeButton = (Button) findViewById(R.id.act_comments_like_button);
        postCommentButton = (Button) findViewById(R.id.act_comments_post_comment);
        commentInput = (EditText) findViewById(R.id.act_comments_write_comment);

        //init interstitial ad
        interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        // The ad is loaded up front so it may be ready by the time a comment succeeds. postComment
        // shows it only if isAdLoaded reports true.
        interstitialAd.loadAd();

        //on like click
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before the request so repeated taps send one like. An "error" reply or
                // a network failure turns it back on.
                likeButton.setEnabled(false);
                likePost(postId);
            }
        });
        //Setup comments list
        commentsList.setLayoutManager(new LinearLayoutManager(this));
        comments = new ArrayList<>();
        commentsAdapter = new CommentAdapter(CommentsActivity.this, comments, commentsList);
        commentsList.setAdapter(commentsAdapter);
        //Laod comments
        fetchComments();
        //load more comments
        commentsAdapter.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.i("CommentsActivity", "onloadMore: invoked");
                // fetchComments is queued on the list's message queue, so it runs after the
                // current load-more callback has returned.
                commentsList.post(new Runnable() {
                    @Override
                    public void run() {
                        fetchComments();
                    }
                });
            }
        });
        //post comment listener
        postCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a zero-length string is rejected, so text made only of spaces is still
                // posted.
                if (commentInput.getText().toString().length() == 0) {
                    showMessage("Comment cannot be empty");
                } else {
                    postComment();
                }
            }
        });
        //session stuff
        session = new PreferenceStore(CommentsActivity.this);
        // The signed-in user's photo from the session is shown next to the comment box.
        Picasso.with(CommentsActivity.this).load(session.getPhoto()).into(profileImage);
        //load meme details
        loadPostDetails();
        //status bar color change
        // status bar thingy
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status bar flag only takes effect from API 23, so the white colour is
            // applied from 23 too.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        //move to next activity
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the header shows the likes view for the same post id.
                Intent intent = new Intent(CommentsActivity.this, LikeViewActivity.class);
                intent.putExtra("postId", postId);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends a like for postId. An "error" result re-enables the button and shows the server
     * message; a network failure re-enables it and shows a message.
     */
    public final void likePost(String postId) {
        RestAdapterFactory.createLoggingRestAdapter(CommentsActivity.this)
                .create(MemeService.class).likePost(postId, new Callback<ResponseModel>() {
            @Override
            public void success(ResponseModel responseModel, Response response) {
                // Only the exact result "error" turns the button back on. Any other result,
                // including a successful like, leaves it disabled.
                if (responseModel.getResult().equals("error")) {
                    likeButton.setEnabled(true);
                    AppUtils.showToast(CommentsActivity.this, responseModel.getMessage());
                } else {
                    likeButton.setEnabled(false);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                likeButton.setEnabled(true);
                showMessage("Could not like post");
            }
        });
    }

    /**
     * Messages are anchored to the act_comments_root view and use the long duration.
     */
    public final void showMessage(String text) {
        Snackbar.make(findViewById(R.id.act_comments_root), text, Snackbar.LENGTH_LONG).show();
    }

    public final void postComment() {
        String isOwner;
        // ownerId is set only by loadPostDetails. A comment sent before that reply arrives is
        // compared against null, so it goes out as "0".
        if (session.getUId().equals(ownerId)) {
            isOwner = "1";
        } else {
            isOwner = "0";
        }
        // The indefinite snackbar stays up until the reply or the failure callback dismisses it.
        final Snackbar snackbar = Snackbar.make(findViewById(R.id.act_comments_root), "Posting Comment", Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
        RestAdapterFactory.createLoggingRestAdapter(CommentsActivity.this)
                .create(MemeService.class).addComment(commentInput.getText().toString(), postId, isOwner, new Callback<ResponseModel>() {
            @Override
            public void success(ResponseModel responseModel, Response response) {
                // The input is cleared on any server reply, even one whose result is not
                // "success". On a network failure the text stays, so the user can send it again.
                commentInput.setText("");
                snackbar.dismiss();
                if (responseModel.getResult().equals("success")) {
                    if (interstitialAd.isAdLoaded())
                        interstitialAd.show();
                    // Resetting the offset and clearing the list makes the reload start from the
                    // first page, so the new comment appears and earlier pages are not appended a
                    // second time.
                    nextOffset = "0";
                    comments.clear();
                    fetchComments();
                } else {
                    showMessage(responseModel.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                snackbar.dismiss();
            }
        });
    }

    /**
     * Appends the page at nextOffset to comments. On failure a message is shown and the offset stays
     * put, so the same page is requested next time.
     */
    public final void fetchComments() {
        RestAdapterFactory.createLoggingRestAdapter(CommentsActivity.this)
                .create(MemeService.class).showComments(nextOffset, postId, new Callback<CommentResponseModel>() {
            @Override
            public void success(CommentResponseModel commentResponseModel, Response response) {
                for (int i = 0; i < commentResponseModel.getData().size(); i++) {
                    comments.add(commentResponseModel.getData().get(i));
                }
                commentsAdapter.notifyDataSetChanged();
                // The offset grows by 10 after every successful reply, however many items came
                // back. For example it goes "0" to "10" after the first page and then to "20", and
                // an empty page still moves it on.
                nextOffset = String.valueOf(Integer.parseInt(nextOffset) + 10);
            }

            @Override
            public void failure(RetrofitError error) {
                showMessage("Could not load comments");
            }
        });
    }

    public final void loadPostDetails() {
        RestAdapterFactory.createLoggingRestAdapter(CommentsActivity.this)
                .create(MemeService.class).memeDetails(postId, session.getUId(), new Callback<PostItemDetails>() {
            @Override
            public void success(PostItemDetails postItemDetails, Response response) {
                // Only the first entry of the returned data is read.
                ProfilePostItem item = postItemDetails.getData().get(0);
                ownerId = item.getUserid();
                // The like count arrives as a string and is parsed to an int for CountFormatter.
                int likeCount1 = Integer.parseInt(item.getLikeCount());
                likeCount.setText(CountFormatter.format(likeCount1) + " people liked this post");
                isLiked = item.getIsLiked();

                if (item.getUserid().equals(session.getUId())) {
                    likeButton.setEnabled(false);
                } else {
                    likeButton.setEnabled(true);
                }
                // The later check decides the final state: the button is disabled when isLiked is
                // "1" or the post belongs to the session user. For example, isLiked "0" on another
                // user's post leaves it enabled.
                if (isLiked.equals("1") || item.getUserid().equals(session.getUId())) {
                    likeButton.setEnabled(false);
                } else {
                    likeButton.setEnabled(true);
                }

            }

            // A failure is ignored: ownerId stays null and the like count text is never set.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // The ad is destroyed before super.onDestroy runs.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
