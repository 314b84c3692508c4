/*
 * Shows, three to a row, the users who liked one post, loaded in pages. onCreate reads the post id
 * from the launching intent, binds the adapter to the shared likes list and fetches the first
 * page. fetchLikes appends each page. When a page is full it also appends a null footer, which the
 * adapter's load-more listener later removes before fetching the next page. pageOffset carries the
 * position of the next page between these calls.
 */
package com.drarinix.NewUi.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.brirora.R;
import com.drarinix.models.PeopleInContestModel;
import com.drarinix.models.SocializerContestModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.ContestPeopleAdapter;
import unnamed.LoadMoreListener;
import unnamed.MemeService;
import unnamed.RestAdapterFactory;

public class LikeViewActivity extends AppCompatActivity {

    public RecyclerView likesList;
    public ArrayList<PeopleInContestModel> likes;
    public ContestPeopleAdapter likesAdapter;
    /**
     * This offset is sent to the server and advances by 10 after each successful page. It is kept
     * as a string because showlikes takes it in that form.
     */
    public String pageOffset = "0";
    public String postId;
    public Button backButton;


    /**
     * A new RestAdapter and service are built on every call. The request goes out for the current
     * postId and pageOffset.
     */
    public final void fetchLikes() {
        RestAdapter radpter = RestAdapterFactory.createLoggingRestAdapter(this);
        MemeService service = radpter.create(MemeService.class);

        service.showlikes(pageOffset, postId, new Callback<SocializerContestModel>() {
            @Override
            public void success(SocializerContestModel socializerContestModel, Response response) {
                Log.i("LikeViewActivity", "success: "+socializerContestModel.getData().size());
                likes.addAll(socializerContestModel.getData());
                // A page of exactly 10 items may be followed by more, so a null footer is added. A
                // shorter page adds none, and paging stops there. If the last real page holds
                // exactly 10 items, the next fetch returns fewer and adds no footer.
                if (socializerContestModel.getData().size() == 10) {
                    likes.add(null);
                }
                likesAdapter.notifyDataSetChanged();
                // For example, "10" becomes "20" after the second page. The offset moves only
                // inside success, so a failed request leaves it where it was.
                pageOffset = String.valueOf(Integer.parseInt(pageOffset)+10);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_view);

        likesList = (RecyclerView)findViewById(R.id.act_like_view_list);
        backButton = (Button)findViewById(R.id.act_like_view_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        likes = new ArrayList<>();
        likesList.setLayoutManager(new GridLayoutManager(this,3));
        // The adapter gets the same list instance that fetchLikes and onLoadMore change, so
        // notifying it is enough to show their changes.
        likesAdapter = new ContestPeopleAdapter(likes,this,false);
        likesList.setAdapter(likesAdapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }

        Intent i = getIntent();
        if(i != null){
            // postId stays null if the intent has no "postId" extra.
            this.postId = i.getStringExtra("postId");
        }

        likesAdapter.setShowMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // remove the trailing "load more" placeholder before fetching the next page
                int footerPosition = likes.size()-1;
                // The footer is always the last element, because fetchLikes adds it after that
                // page's items.
                likes.remove(footerPosition);
                likesAdapter.notifyItemRemoved(footerPosition);
                fetchLikes();
            }
        });

        fetchLikes();
    }
}
