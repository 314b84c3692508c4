/*
 * Pages through the followers of userId, ten per request, into a three-column grid backed by the
 * shared people list. A null entry at the end of people marks that more can be loaded. The null is
 * added when a page comes back full, or when a later page fails. The adapter's load-more listener
 * removes that null and requests the next page. pageOffset advances by ten only after a successful
 * page. setUserId must be called before the view is created, because onViewCreated starts the
 * first load.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brirora.R;
import com.drarinix.models.PeopleInContestModel;
import com.drarinix.models.SocialFollowing.FollowingListResponse;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The "Followers" tab of a social profile: the people who follow the user, ten at a time, in the
 * same grid as FollowingFragment.
 */
public class FollowersFragment extends Fragment {

    public LinearLayout noFollowersView;
    public RecyclerView followersList;
    public String userId;
    public ArrayList<PeopleInContestModel> people;
    public ContestPeopleAdapter followersAdapter;
    /**
     * Kept as a decimal string because the service takes it as text. After each successful page it
     * is parsed, increased by 10 and written back, so requests go 0, 10, 20.
     */
    public String pageOffset = "0";

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public final void loadFollowers() {
        MemeService memeService = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(MemeService.class);
        memeService.showFollowers(userId, pageOffset, new Callback<FollowingListResponse>() {
            @Override
            public void success(FollowingListResponse followingListResponse, Response response) {
                // A page of exactly 10 appends the null marker because more may follow. A shorter
                // page appends none, so paging stops there.
                people.addAll(followingListResponse.getData());
                if (followingListResponse.getData().size() == 10)
                    people.add(null);
                // people can only be empty here when the first page returned nothing, which
                // reveals the no-followers panel.
                if (people.size() == 0) {
                    noFollowersView.setVisibility(View.VISIBLE);
                }
                followersAdapter.notifyDataSetChanged();
                pageOffset = String.valueOf(Integer.parseInt(pageOffset) + 10);
            }

            @Override
            public void failure(RetrofitError error) {
                // When nothing has loaded yet, the empty panel is shown. Otherwise a null marker
                // is appended unless one is already last. pageOffset did not advance, so the user
                // can retry the same page.
                if (people.isEmpty()) {
                    noFollowersView.setVisibility(View.VISIBLE);
                } else if (people.get(people.size() - 1) != null) {
                    people.add(null);
                    followersAdapter.notifyItemInserted(people.size() - 1);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_following, container, false);
        noFollowersView = (LinearLayout) view.findViewById(R.id.frag_following_no_followers);
        followersList = (RecyclerView) view.findViewById(R.id.frag_following_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // people is created before the adapter and the first load, so the adapter and the
        // callbacks share one list instance.
        people = new ArrayList<>();
        followersList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        followersAdapter = new ContestPeopleAdapter(people, getActivity(), false);
        followersList.setAdapter(followersAdapter);
        followersAdapter.setShowMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The trailing null is removed, and its removal is reported at its old index,
                // which equals the new size, before the next page is requested.
                people.remove(people.size() - 1);
                followersAdapter.notifyItemRemoved(people.size());
                loadFollowers();
            }
        });
        loadFollowers();
    }
}
