/*
 * Searches users by a typed query and lists the matches ten at a time, with a tap-to-load-more
 * row. The search button and the keyboard's search or done action both reset offset to "0", empty
 * results and call searchUsers through startSearch. searchUsers sends query and offset to
 * MemeService and appends the returned users. After a full page of ten it also appends a null
 * entry, which SearchAdapter draws as the load-more row. Tapping that row removes it, sets
 * pendingScroll and requests the next page; tapping a user opens SocialProfileActivity.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.SearchModels.QueriedDataModel;
import com.drarinix.models.SearchModels.SearchItemModel;
import com.drarinix.models.SearchModels.SearchPostModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.CountFormatter;
import unnamed.MemeService;
import unnamed.RestAdapterFactory;

public class SearchUserActivity extends AppCompatActivity {

    public EditText queryInput;
    public Button searchButton;
    public RecyclerView recyclerView;
    public SearchAdapter adapter;
    /**
     * Shared by the activity and SearchAdapter; null entries are load-more rows, and they are only
     * ever appended at the end of the list.
     */
    public ArrayList<SearchItemModel> results;
    /**
     * Paging offset kept as a decimal string; it starts at "0" and grows by 10 after each
     * successfully applied page.
     */
    public String offset;
    public String query;
    /**
     * True while a load-more request is in flight; it tells the callbacks to scroll, to dismiss
     * the snackbar and, on failure, to put the load-more row back.
     */
    public boolean pendingScroll = false;
    public ProgressBar progressBar;
    public Snackbar snackbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        queryInput = (EditText)findViewById(R.id.act_search_user_query);
        searchButton = (Button)findViewById(R.id.act_search_user_search);
        recyclerView = (RecyclerView)findViewById(R.id.act_search_user_list);
        progressBar = (ProgressBar)findViewById(R.id.act_search_user_progress);
        offset = "0";
        
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter();
        recyclerView.setAdapter(adapter);
        
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(queryInput.getText().toString().length()==0) {
                    // error
                    queryInput.setError("Required");
                } else {
                    // clear for retry
                    offset = "0";
                    // results is assigned later in onCreate, but clicks can only be dispatched
                    // after onCreate returns, so the list exists by the time this runs.
                    results.clear();
                    adapter.notifyDataSetChanged();

                    progressBar.setVisibility(View.VISIBLE);
                    query = queryInput.getText().toString();
                    startSearch(SearchUserActivity.this);
                }
            }
        });

        results = new ArrayList<>();
        
        queryInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search and done actions share the button's reset-and-search logic; returning
                // true consumes the action, and false leaves other actions to the default
                // handling.
                if(actionId== EditorInfo.IME_ACTION_SEARCH||actionId==EditorInfo.IME_ACTION_DONE) {
                    if(queryInput.getText().toString().length()==0) {
                        // error
                        queryInput.setError("Required");
                    } else {
                        // clear for retry
                        offset = "0";
                        results.clear();
                        adapter.notifyDataSetChanged();

                        progressBar.setVisibility(View.VISIBLE);
                        query = queryInput.getText().toString();
                        startSearch(SearchUserActivity.this);
                    }
                    return true;
                }
                return false;
            }
        });
    }
    
    /**
     * Requests one page for the current query and offset. Each success appends to results rather
     * than replacing them, so a new search must first clear results and reset offset, as both
     * listeners do.
     */
    public final void searchUsers() {

        Log.i("SearchUserActivity", "searchStringApi: sequence:"+query);
        MemeService service = RestAdapterFactory.createLoggingRestAdapter(this).create(MemeService.class);
        service.searchString(query, offset, new Callback<SearchPostModel>() {
            @Override
            public void success(SearchPostModel searchPostModel, Response response) {
                try {
                    Log.i("SearchUserActivity", "success: "+searchPostModel.getData().getQueriedData().size());
                    // The spinner is shown only for a new search; a load-more request uses the
                    // snackbar as its indicator instead.
                    if(progressBar.getVisibility()==View.VISIBLE)
                        progressBar.setVisibility(View.GONE);
                    QueriedDataModel data = searchPostModel.getData();
                    results.addAll(data.getQueriedData());
                    if (data.getQueriedData().size() == 10) {
                        // a full page may have more after it; null marks the load-more row
                        results.add(null);
                    }
                    adapter.notifyDataSetChanged();

                    if(pendingScroll) {
                        // Example: the first page gives 10 users; load-more removes the null,
                        // leaving 10; a second full page makes 20 users plus a null, size 21, so
                        // the list scrolls to index 12.
                        recyclerView.smoothScrollToPosition(results.size()-9);
                        pendingScroll = false;
                        if(snackbar!=null) {
                            snackbar.dismiss();
                        }
                    }

                    // Runs only after the page has been applied, e.g. "10" becomes "20"; an
                    // exception earlier in this block skips it, so the next request repeats the
                    // same offset.
                    offset = String.valueOf(Integer.parseInt(offset)+10);

                } catch (Exception e) {
                    // Any error while applying the page is only logged; no load-more row is
                    // restored in this case.
                    Log.i("SearchUserActivity", "success: Exception: "+e.getMessage());

                }
            }

            @Override
            public void failure(RetrofitError error) {
                // For a failed new search this just hides the spinner and leaves the list empty.
                progressBar.setVisibility(View.GONE);
                if(pendingScroll) {
                    pendingScroll = false;
                    if(snackbar!=null) {
                        snackbar.dismiss();
                    }
                    // restore the load-more row so the page can be requested again
                    results.add(null);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Common entry point for both listeners and the load-more row; it calls searchUsers on the
     * given activity.
     */
    public static void startSearch(SearchUserActivity context) {
        context.searchUsers();
    }

    /**
     * Reads straight from the activity's results list: null entries get view type 1 (load_more
     * layout), and users get view type 0 (search_item_layout).
     */
    public class SearchAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {
            return (results.get(position)==null?1:0);
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    LayoutInflater inflater0 = LayoutInflater.from(parent.getContext());
                    View v0 = inflater0.inflate(R.layout.search_item_layout, parent, false);
                    return new SearchItemViewHolder(v0);
                case 1:
                    LayoutInflater inflater1 = LayoutInflater.from(parent.getContext());
                    View v1 = inflater1.inflate(R.layout.load_more, parent, false);
                    return new LoadMoreViewHolder(v1);
                // Not reached through getItemViewType, which returns only 0 or 1.
                default: return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if(holder instanceof SearchItemViewHolder) {
                final SearchItemModel item = results.get(position);
                SearchItemViewHolder itemViewHolder = (SearchItemViewHolder)holder;
                // Follower and post counts arrive as strings and are parsed to int before
                // formatting; a non-numeric count throws NumberFormatException during this bind.
                itemViewHolder.followerCountText.setText(CountFormatter.format(Integer.parseInt(item.getFollowerCount()))+" Followers");
                itemViewHolder.postCountText.setText(CountFormatter.format(Integer.parseInt(item.getPostCount()))+" Posts");
                itemViewHolder.usernameText.setText(item.getUsername());
                // The avatar URL is a fixed base path plus the model's profile pic name, and
                // default_avatar shows while the image loads.
                Picasso.with(SearchUserActivity.this).load("https://www.media-host.example/assets/images/profiles/"+item.getProfilePic()).placeholder(R.drawable.default_avatar).into(itemViewHolder.profilePic);
                itemViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchUserActivity.this, SocialProfileActivity.class);
                        // The selected user's id travels as the "userId" extra.
                        intent.putExtra("userId", item.getId());
                        startActivity(intent);
                    }
                });

            } else {
                LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder)holder;
                loadMoreViewHolder.loadMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the one captured when this row was bound; because the
                        // load-more row is always last, this removes the trailing null before the
                        // next page is requested.
                        results.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, results.size());
                        pendingScroll = true;
                        // The indefinite snackbar stays until searchUsers' success or failure
                        // callback dismisses it.
                        snackbar = Snackbar.make(findViewById(R.id.act_search_user_root), "Retrieving more users", Snackbar.LENGTH_INDEFINITE);
                        snackbar.show();
                        startSearch(SearchUserActivity.this);
                    }
                });
            }
        }

        public class SearchItemViewHolder extends RecyclerView.ViewHolder {

            public CircleImageView profilePic;
            public TextView usernameText;
            public TextView postCountText;
            public TextView followerCountText;
            public LinearLayout itemLayout;

            public SearchItemViewHolder(View itemView) {
                super(itemView);
                this.profilePic = (CircleImageView)itemView.findViewById(R.id.search_item_layout_profile_pic);
                this.usernameText = (TextView)itemView.findViewById(R.id.search_item_username);
                this.postCountText = (TextView)itemView.findViewById(R.id.search_item_post_count);
                this.followerCountText = (TextView)itemView.findViewById(R.id.search_item_follower_count);
                this.itemLayout = (LinearLayout)itemView.findViewById(R.id.search_item_ll);
            }
        }

        /**
         * Holds the clickable container of the load_more layout, to which onBindViewHolder
         * attaches the next-page handler.
         */
        public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout loadMoreLayout;

            public LoadMoreViewHolder(View itemView) {
                super(itemView);
                this.loadMoreLayout = (LinearLayout)itemView.findViewById(R.id.loadMore);
            }
        }
    }
}
