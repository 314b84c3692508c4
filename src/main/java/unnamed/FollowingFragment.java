package unnamed;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.models.PeopleInContestModel;
import com.drarinix.models.SocialFollowing.FollowingListResponse;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowingFragment extends Fragment {


    //LinearLayout shown when the following list is empty
    public LinearLayout noFollowersView;
    //RecyclerView list of people
    public RecyclerView followingList;
    //username of the person we are reading followings of
    public String username;
    //helper for followingList
    public ArrayList<PeopleInContestModel> people;
    //adapter for @followingList
    public ContestPeopleAdapter followingAdapter;
    //server offset of list of following = pageOffset(0,10,20,...)
    public String pageOffset="0";

    /**
     * Called from the load-more listener to request the next page.
     */
    public static void reloadFollowing(FollowingFragment fragment){
        fragment.loadFollowing();
    }
    /**
     * constructor
     */
    public FollowingFragment() {

    }

    /**
     * setter of @username
     */
    public void setUsername(String name){
        username=name;
    }


    /**
     * method to send api request for getting list of following
     */
    public final void loadFollowing(){
        MemeService memeService= RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(MemeService.class);
        // Requires username to be set and people and followingAdapter created in onViewCreated.
        // Each page is appended to people, which is never cleared here.
        memeService.showFollowing(username, pageOffset, new Callback<FollowingListResponse>() {
            @Override
            public void success(FollowingListResponse followingListResponse, Response response) {

                //add the following peoples to list
                people.addAll(followingListResponse.getData());
                //a full page of 10 means more may follow, so a null item is added as the loading row
                if(followingListResponse.getData().size()==10)
                    people.add(null);
                //show the empty view if nobody is followed
                if(people.size()==0){
                    // This only shows the empty view; nothing here hides it again.
                    noFollowersView.setVisibility(View.VISIBLE);
                }
                //notify recyclerView to update and add loading... to bottom of list
                followingAdapter.notifyDataSetChanged();
                //compute new pageOffset for next server request
                pageOffset=String.valueOf(Integer.parseInt(pageOffset)+10);
            }

            // A failed request leaves the list and pageOffset unchanged, so the same page is asked
            // for next time. The loading row is put back so the next page can still be requested.
            @Override
            public void failure(RetrofitError error) {
                if(!people.isEmpty()){
                    people.add(null);
                    followingAdapter.notifyItemInserted(people.size() - 1);
                }
                if(getActivity()!=null)
                    Toast.makeText(getActivity(), "Could not load the list", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_show_following, container, false);
        noFollowersView=(LinearLayout)view.findViewById(R.id.frag_following_no_followers);
        followingList=(RecyclerView)view.findViewById(R.id.frag_following_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter holds this same list, so edits to people appear after a notify call.
        people=new ArrayList<>();

        followingList.setLayoutManager(new GridLayoutManager(getActivity(),3));
        followingAdapter=new ContestPeopleAdapter(people,getActivity(),false);
        followingList.setAdapter(followingAdapter);

        followingAdapter.setShowMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                //drop the loading row, then request the next page
                people.remove(people.size() - 1);
                // After removal the size equals the removed index, 10 in the example above.
                followingAdapter.notifyItemRemoved(people.size());
                reloadFollowing(FollowingFragment.this);
            }
        });

        // The first request uses the current pageOffset, "0" on a new fragment; it then advances
        // by 10 after each success: "0", "10", "20".
        loadFollowing();
    }
}
