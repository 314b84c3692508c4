/*
 * Builds one feed that mixes a weekly contest header with three paged post sources and shows it in
 * a RecyclerView alongside native ads. Control starts when the ad manager reports back:
 * onAdsLoaded or onAdError records adsLoaded and calls setupFeedList, which builds the adapter and
 * sends the contest request and the three post requests. Each request callback queues unseen posts
 * in pendingFeed, marks its own loaded flag and calls mergeAndShowFeeds, which acts only once all
 * four flags are true. The adapter's load-more callback reruns the three post requests with
 * advanced cursors, and swipe-to-refresh resets the cursors and lists and then reloads ads to
 * start over.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.NewUi.Helpers.WrapperLinearLayoutManager;
import com.drarinix.models.FeedModels.FeedPostModel;
import com.drarinix.models.FeedModels.FeedResponseModel;
import com.drarinix.models.MemeArrayModel;
import com.drarinix.models.SocialFeedModel;
import com.drarinix.models.SocializerContestModel;
import com.drarinix.models.TopContestantsObject;
import com.drarinix.models.TrendingPostModels.TrendingPostModel;
import com.drarinix.models.TrendingPostModels.TrendingPostResponseModel;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SocialHomeFragment extends Fragment implements NativeAdsManager.Listener {

    private static final String TAG = "SocialHomeFragment";

    /**
     * Requests five native ads; created in onActivityCreated and reloaded on each swipe refresh.
     */
    public NativeAdsManager adsManager;
    /**
     * True when the last ad load succeeded; it is read only when setupFeedList builds a new
     * adapter.
     */
    public boolean adsLoaded;
    /**
     * Cursors are offsets kept as decimal strings, starting at "0" and parsed with
     * Integer.parseInt when mergeAndShowFeeds moves them forward.
     */
    public String memeCursor;
    public String trendingCursor;
    /**
     * Per-source completion flags: each loader sets its own flag to false before its request and
     * to true when the request finishes, and mergeAndShowFeeds waits for all of them.
     */
    public boolean trendingLoaded;
    public boolean memesLoaded;
    public String followingCursor;
    public boolean followingLoaded;
    /**
     * Rows shown by the adapter: an optional TopContestantsObject at index 0, followed by
     * SocialFeedModel posts in merge order.
     */
    public ArrayList<Object> feedItems;
    /**
     * Meme IDs already taken from any source since the last refresh; a post whose ID is listed
     * here is dropped, so a meme that appears in two sources or on two pages shows only once.
     */
    public ArrayList<String> seenIds;
    public String category;
    public RecyclerView recyclerView;
    /**
     * Posts gathered by the three loaders for the current round; mergeAndShowFeeds shuffles them
     * into feedItems and then clears this list.
     */
    public ArrayList<SocialFeedModel> pendingFeed;
    /**
     * Set to true before a load-more round and cleared when that round merges.
     */
    public boolean loadingMore;
    /**
     * Set in onAttach; every loader does nothing while it is null.
     */
    public Context context;
    public boolean contestLoaded;
    public SwipeRefreshLayout swipeRefresh;
    public SocialFeedAdapter2 feedAdapter;
    /**
     * Passed as the start position to notifyItemRangeInserted on each merge: the adapter's row
     * count (ad rows included) after the previous merge.
     */
    public int lastInsertedIndex = 0;
    public LinearLayout emptyView;
    /**
     * Parent fragment told about each merge; it stays null unless the parent implements
     * FeedListener.
     */
    public FeedListener feedListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The spinner stays on until the first merge turns it off.
        swipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        swipeRefresh.setRefreshing(true);
        // Asks for five ads; the listener callbacks, not this method, go on to build the feed
        // list.
        adsManager = new NativeAdsManager(getActivity(), "YOUR_PLACEMENT_ID", 5);
        adsManager.loadAds();
        adsManager.setListener(this);
        // Cursors start at offset 0, and the three lists must exist before the ad callback reaches
        // setupFeedList.
        memeCursor = "0";
        trendingCursor = "0";
        followingCursor = "0";
        loadingMore = false;
        feedItems = new ArrayList<>();
        seenIds = new ArrayList<>();
        pendingFeed = new ArrayList<>();
        // A refresh starts over: the cursors return to 0 and all lists are emptied, and reloading
        // ads leads back through the ad callback to setupFeedList, which builds a fresh adapter
        // and reloads every source.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                memeCursor = "0";
                trendingCursor = "0";
                followingCursor = "0";
                feedItems.clear();
                seenIds.clear();
                pendingFeed.clear();
                emptyView.setVisibility(View.GONE);
                // Zero matches the now-empty list, so the next merge notifies from the first row.
                lastInsertedIndex = 0;
                SocialHomeFragment.getAdsManager(SocialHomeFragment.this).loadAds();
            }
        });
    }

    public static NativeAdsManager getAdsManager(SocialHomeFragment socialHomeFragment) {
        return socialHomeFragment.adsManager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These lookups must run before onActivityCreated, which uses swipeRefresh and emptyView;
        // the fragment lifecycle calls onCreateView first.
        View view = inflater.inflate(R.layout.fragment_social_home, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.frag_social_feed);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.frag_social_home_swipe_refresh);
        emptyView = (LinearLayout) view.findViewById(R.id.frag_social_no_post_holder);
        return view;
    }

    /**
     * Called from both ad callbacks; each call replaces the adapter with one built from the
     * current feedItems and the latest ad result, then starts the contest request and the three
     * post requests.
     */
    public final void setupFeedList() {
        recyclerView.setLayoutManager(new WrapperLinearLayoutManager(getContext()));
        feedAdapter = new SocialFeedAdapter2(feedItems
                , getActivity()
                , this.recyclerView
                , true
                , this.adsManager
                , this.adsLoaded);
        // The adapter asks for more rows through this listener. Only the three post sources
        // reload, so contestLoaded keeps the true value from the first round.
        feedAdapter.setListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.i(TAG, "onloadMore: invoked");
                // Posting to the RecyclerView runs the load on a later pass of the UI thread's
                // message queue, not inside the adapter's callback.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingMore = true;
                        triggerLoad(SocialHomeFragment.this);
                    }
                });
            }
        });
        recyclerView.setAdapter(feedAdapter);
        // Calling this first clears contestLoaded before any post request goes out, so the first
        // merge also waits for the contest response.
        loadContestWeekly();
        loadAllFeeds();
    }

    public static void triggerLoad(SocialHomeFragment socialHomeFragment) {
        socialHomeFragment.loadAllFeeds();
    }

    public final void loadAllFeeds() {
        // When offline, none of the three requests is sent and no callback arrives, so no merge
        // follows.
        if (NetworkUtils.isNetworkConnected(getContext())) {
            loadMemes();
            loadTrending();
            loadFollowing();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports the screen to analytics together with this fragment's category.
        FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(getActivity(), "Screen Name", "Social page category : " + category);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Only the parent fragment is checked; a host activity that implements FeedListener is not
        // picked up.
        if (getParentFragment() instanceof FeedListener) {
            feedListener = (FeedListener) getParentFragment();
        }
    }

    @Override
    public void onAdError(AdError adError) {
        Log.i(TAG, "onAdError: error" + adError.getErrorMessage() + adError.getErrorCode());
        try {

            // A failed ad load still builds the feed, only with adsLoaded false; any exception
            // raised while building it is logged and dropped.
            adsLoaded = false;
            if (NetworkUtils.isNetworkConnected(getContext())) {

                setupFeedList();
            }
        } catch (Exception ex) {
            Log.i(TAG, "onAdError: Exception Caught " + ex.getMessage());
        }

    }

    @Override
    public void onAdsLoaded() {
        Log.i(TAG, "onAdsLoaded: nativeAdsLoaded");
        try {

            // A successful ad load builds the feed with adsLoaded true, so the adapter is created
            // knowing ads are available.
            adsLoaded = true;
            if (NetworkUtils.isNetworkConnected(getContext())) {

                setupFeedList();
            }
        } catch (Exception ex) {
            Log.i(TAG, "onAdsLoaded: Exception Caught: " + ex.getMessage());
        }
    }

    /**
     * The category is sent with every request, so it has to be set before the first load.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * contestLoaded is reset here and set true once the request finishes, so mergeAndShowFeeds
     * waits for it.
     */
    public final void loadContestWeekly() {
        // Without a context (before onAttach) no request is sent and contestLoaded keeps its old
        // value.
        if (context != null) {
            try {
                contestLoaded = false;
                RestAdapterFactory.getRestAdapter(context).create(MemeService.class)
                        .showContestWeekly(new Callback<SocializerContestModel>() {
                            @Override
                            public void success(SocializerContestModel socializerContestModel, Response response) {
                                // Wraps the contest data in a single header row.
                                TopContestantsObject object = new TopContestantsObject();
                                object.setArrayList(socializerContestModel.getData());
                                // The header goes in at index 0 only when none is there, so a
                                // repeated contest load does not add a second one; after a refresh
                                // the cleared list gets a new one.
                                if (feedItems.isEmpty() || !(feedItems.get(0) instanceof TopContestantsObject)) {
                                    feedItems.add(0, object);
                                }
                                contestLoaded = true;
                                mergeAndShowFeeds();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // A failed contest request still marks the source done, so the
                                // post feeds can merge without a header.
                                contestLoaded = true;
                                mergeAndShowFeeds();
                            }
                        });
            } catch (Exception ex) {
                Toast.makeText(context, "Some error Occured! Please refresh this page", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Requests 15 memes starting at memeCursor; each new one is tagged "Fresh" and queued in
     * pendingFeed.
     */
    public final void loadMemes() {
        if (context != null) {
            memesLoaded = false;
            Log.i(TAG, "createFeed: Method getting called");
            RestAdapterFactory.getRestAdapter(context).create(MemeService.class)
                    .showMemes(memeCursor, "15", category, new Callback<MemeArrayModel>() {
                        @Override
                        public void success(MemeArrayModel memeArrayModel, Response response) {
                            // Only a 200 status adds posts and marks this source loaded.
                            if (response.getStatus() == 200) {
                                try {
                                    Log.i(TAG, "success: feed: " + memeArrayModel.getMemeList().size());
                                    for (int i = 0; i < memeArrayModel.getMemeList().size(); i++) {
                                        SocialFeedModel model = memeArrayModel.getMemeList().get(i);
                                        // The ID is recorded as it is queued, so a later duplicate
                                        // within this page or from another source is skipped.
                                        if (!seenIds.contains(model.getMeme_id())) {
                                            seenIds.add(model.getMeme_id());
                                            model.setType("Fresh");
                                            pendingFeed.add(model);
                                        }
                                    }
                                    memesLoaded = true;
                                    mergeAndShowFeeds();
                                } catch (Exception ex) {
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            memesLoaded = true;
                            mergeAndShowFeeds();
                        }
                    });
        }
    }

    /**
     * Same shape as loadMemes, with pages of 5: each FeedPostModel is copied field by field into a
     * SocialFeedModel tagged "Following", so the adapter gets one row type from every source.
     */
    public final void loadFollowing() {
        if (context != null) {
            followingLoaded = false;
            RestAdapterFactory.getRestAdapter(context).create(MemeService.class)
                    .showFeed(followingCursor, "5", category, new Callback<FeedResponseModel>() {
                        @Override
                        public void success(FeedResponseModel feedResponseModel, Response response) {
                            if (response.getStatus() == 200) {
                                try {
                                    Log.i(TAG, "success: Following" + feedResponseModel.getArrayList().size());
                                    for (int i = 0; i < feedResponseModel.getArrayList().size(); i++) {
                                        FeedPostModel feedPostModel = feedResponseModel.getArrayList().get(i);
                                        // This source keys on getMemeId, but it shares seenIds
                                        // with the other two, so a post already queued from memes
                                        // or trending is skipped.
                                        if (!seenIds.contains(feedPostModel.getMemeId())) {
                                            seenIds.add(feedPostModel.getMemeId());
                                            SocialFeedModel model = new SocialFeedModel();
                                            model.setIs_liked(feedPostModel.getIs_liked());
                                            model.setMeme_id(feedPostModel.getMemeId());
                                            model.setMeme_comments(feedPostModel.getMeme_comments());
                                            model.setMeme_createdat(feedPostModel.getMeme_date());
                                            model.setMeme_desc(feedPostModel.getDescription());
                                            model.setMeme_hahacount(feedPostModel.getLikeCount());
                                            model.setMeme_image(feedPostModel.getMemeImage());
                                            model.setMeme_userid(feedPostModel.getUserId());
                                            model.setProfile_pic(feedPostModel.getProfilePic());
                                            model.setUsername(feedPostModel.getUsername());
                                            model.setType("Following");
                                            pendingFeed.add(model);
                                        }
                                    }
                                    followingLoaded = true;
                                    mergeAndShowFeeds();
                                } catch (Exception ex) {
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            followingLoaded = true;
                            mergeAndShowFeeds();
                        }
                    });
        }
    }

    /**
     * Pages of 5 starting at trendingCursor, each copied into a SocialFeedModel tagged "Trending"
     * and deduplicated through the shared seenIds.
     */
    public final void loadTrending() {
        if (context != null) {
            trendingLoaded = false;
            RestAdapterFactory.getRestAdapter(context).create(MemeService.class)
                    .showTrending(trendingCursor, "5", category, new Callback<TrendingPostResponseModel>() {
                        @Override
                        public void success(TrendingPostResponseModel trendingResponseModel, Response response) {
                            if (response.getStatus() == 200) {
                                try {
                                    Log.i(TAG, "success: Trending : " + trendingResponseModel.getMemesList().size());
                                    for (int i = 0; i < trendingResponseModel.getMemesList().size(); i++) {
                                        TrendingPostModel trendingPostModel = trendingResponseModel.getMemesList().get(i);
                                        if (!seenIds.contains(trendingPostModel.getMeme_id())) {
                                            seenIds.add(trendingPostModel.getMeme_id());
                                            SocialFeedModel model = new SocialFeedModel();
                                            model.setIs_liked(trendingPostModel.getIs_liked());
                                            model.setMeme_id(trendingPostModel.getMeme_id());
                                            model.setMeme_comments(trendingPostModel.getMeme_comments());
                                            model.setMeme_createdat(trendingPostModel.getMeme_date());
                                            model.setMeme_desc(trendingPostModel.getMemeDesc());
                                            model.setMeme_hahacount(trendingPostModel.getMeme_hahacount());
                                            model.setMeme_image(trendingPostModel.getMeme_image());
                                            model.setMeme_userid(trendingPostModel.getMeme_userid());
                                            model.setProfile_pic(trendingPostModel.getProfilePic());
                                            model.setUsername(trendingPostModel.getUsername());
                                            model.setType("Trending");
                                            pendingFeed.add(model);
                                        }
                                    }
                                    trendingLoaded = true;
                                    mergeAndShowFeeds();
                                } catch (Exception ex) {
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            trendingLoaded = true;
                            mergeAndShowFeeds();
                        }
                    });
        }
    }

    // Shuffles the pending posts into the list once every source has reported back.
    public void mergeAndShowFeeds() {
        // A NullPointerException in any step, such as from a view or listener that is not set, is
        // logged and the rest of the merge is skipped.
        try {
            // Merges only when all four sources report loaded. A failed request counts as loaded
            // with nothing added.
            if (followingLoaded && trendingLoaded && memesLoaded && contestLoaded) {
                // The spinner stops only after every source has answered.
                swipeRefresh.setRefreshing(false);
                Log.i(TAG, "shuffleandaddtolist: and all the feeds are loaded");
                // Shuffling before the append mixes only the new round, and rows already shown
                // keep their places. For example, 15 memes, 5 trending and 5 following give up to
                // 25 new rows in random order.
                Collections.shuffle(pendingFeed);
                feedItems.addAll(pendingFeed);
                // If the contest header is the only row, no posts came back, so the empty view is
                // shown.
                if (feedItems.size() == 1 && feedItems.get(0) instanceof TopContestantsObject)
                    emptyView.setVisibility(View.VISIBLE);
                else
                    emptyView.setVisibility(View.GONE);
                // Clearing pendingFeed makes the next round start empty.
                pendingFeed.clear();
                feedAdapter.finishLoading();
                // The inserted range runs from the previous count to the adapter's current count.
                // For example, 26 rows before and 51 now gives notifyItemRangeInserted(26, 25).
                feedAdapter.notifyItemRangeInserted(lastInsertedIndex, feedAdapter.getItemCount() - lastInsertedIndex);
                lastInsertedIndex = feedAdapter.getItemCount();
                // Lets the parent react after rows have been added.
                feedListener.onFeedUpdated();

                Log.i(TAG, "shuffleandaddtolist: itemSize" + feedItems.size());
                // Cursors advance by the page size requested (15, 5, 5), not by the number of
                // posts received; after the first merge they read "15", "5" and "5".
                memeCursor = String.valueOf(Integer.parseInt(memeCursor) + 15);
                trendingCursor = String.valueOf(Integer.parseInt(trendingCursor) + 5);
                followingCursor = String.valueOf(Integer.parseInt(followingCursor) + 5);
                // Ends the load-more round that set this flag.
                if (loadingMore) {
                    loadingMore = false;
                }
            }
        } catch (NullPointerException ex) {
            Log.i(TAG, "shuffleandaddtolist: " + ex.getMessage());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter lets the RecyclerView drop its reference to it when the fragment
        // is destroyed.
        recyclerView.setAdapter(null);
    }

    /**
     * Implemented by a parent fragment that wants to know when a merge has added rows.
     */
    public interface FeedListener {
        void onFeedUpdated();
    }
}
