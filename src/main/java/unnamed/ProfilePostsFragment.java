/*
 * Shows one user's posts in a two-column staggered grid, loaded from MemeService ten at a time.
 * setUserId has to run before the view is created, because onViewCreated requests the first page
 * with it. When the adapter asks for more, the next page is fetched with the stored offset. Each
 * page's items are added to the shared posts list, which a null entry ends when more may follow.
 * The empty-state holder is shown whenever the adapter reports no items.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.models.ProfilePostItem;
import com.drarinix.models.SocialUserProfileResponseObject;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfilePostsFragment extends Fragment {

    public ProfilePostsAdapter postsAdapter;
    public ArrayList<ProfilePostItem> posts;
    public RecyclerView postsList;
    /**
     * Decimal string of the next page's start. It is reset to "0" when the view is created and
     * grows by 10 after each successful reply.
     */
    public String offset;
    public String userId;
    public LinearLayout noPostsHolder;
    /**
     * Set when the adapter asks for the next page. A successful reply clears it, and it only
     * controls a log line.
     */
    public boolean loadingMore = false;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_posts, container, false);
        postsList = (RecyclerView) v.findViewById(R.id.frag_profile_posts);
        noPostsHolder = (LinearLayout) v.findViewById(R.id.frag_posts_no_post_holder);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // postsAdapter is created in onViewCreated, which runs before onResume, so it exists here.
        postsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new list each time the view is created, so a recreated view starts from the first
        // page.
        posts = new ArrayList<>();
        postsAdapter = new ProfilePostsAdapter(getActivity(), posts);
        postsList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        postsAdapter.setListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadingMore = true;
                triggerLoadMore(ProfilePostsFragment.this);
            }
        });
        postsList.setAdapter(postsAdapter);
        // Set before fetchPosts, which sends this offset with the request.
        offset = "0";
        fetchPosts();
    }

    public static void triggerLoadMore(ProfilePostsFragment fragment) {
        fragment.fetchPosts();
    }

    public final void fetchPosts() {
        MemeService memeService = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(MemeService.class);
        memeService.showUserProfie(offset, userId, new Callback<SocialUserProfileResponseObject>() {
            @Override
            public void success(SocialUserProfileResponseObject response, Response response2) {
                if (loadingMore) {
                    Log.i("PostsFragment", "success: itemsSize: " + posts.size());
                    loadingMore = false;
                }
                for (int i = 0; i < response.getData().getData().size(); i++) {
                    ProfilePostItem item = response.getData().getData().get(i);
                    posts.add(item);
                }
                // A full page of 10 gets a trailing placeholder for loading more
                if (response.getData().getData().size() == 10) {
                    posts.add(null);
                }
                postsAdapter.notifyDataSetChanged();
                // The count includes the null placeholder, so the empty holder shows only when the
                // list has no entries at all. For example, a first reply of 10 posts gives 11
                // entries and hides it, while a reply of 0 posts shows it.
                if (postsAdapter.getItemCount() == 0) {
                    noPostsHolder.setVisibility(View.VISIBLE);
                } else {
                    noPostsHolder.setVisibility(View.GONE);
                }
                // "0" becomes "10", then "20". The offset grows by 10 even when a reply holds
                // fewer than 10 posts.
                offset = String.valueOf(Integer.parseInt(offset) + 10);
            }

            // A failure leaves the offset and loadingMore unchanged. The tapped load-more row
            // removed itself, so it is put back for another try.
            @Override
            public void failure(RetrofitError error) {
                // An empty list gets no placeholder, so a failed first page leaves no retry row.
                if (!posts.isEmpty()) {
                    posts.add(null);
                    // The placeholder is the last entry. With 20 posts, for example, it sits at
                    // index 20.
                    postsAdapter.notifyItemInserted(posts.size() - 1);
                }
                // The toast needs an attached activity, so it is skipped after the fragment is
                // detached.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Could not load the posts", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
