/*
 * Shows a contest screen with two lists, top earners and top referrals, each cut to at most three
 * entries. onCreateView inflates the layout and finds both RecyclerViews. onActivityCreated gives
 * them layout managers and starts one asynchronous getContest request. The success callback fills
 * each list with a ContestLeaderAdapter, while request or parsing errors leave the lists unfilled.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirora.R;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.models.ContestModelNew;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContestFragment2 extends Fragment {

    /**
     * Set in onCreateView and read later by the request callback, so they must exist before
     * loadContests runs.
     */
    public RecyclerView earnerList, referralList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_contest, container, false);

        earnerList = (RecyclerView) view.findViewById(R.id.act_new_contest_earner_list);
        referralList = (RecyclerView) view.findViewById(R.id.act_new_contest_referral_list);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The status bar tint needs API 21. A host that is not HomeScreenNewActivity throws
            // ClassCastException, which is ignored so the fragment still works there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                ((HomeScreenNewActivity) getActivity()).applyStatusBarColor(R.color.grey1);
        } catch (ClassCastException cce) {
        }

        // Layout managers are set before the request is sent, so each RecyclerView can lay out
        // rows as soon as its adapter arrives.
        earnerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        earnerList.setHasFixedSize(true);
        referralList.setLayoutManager(new LinearLayoutManager(getActivity()));

        loadContests();
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        firebaseAnalytics.setCurrentScreen(getActivity(), "Screen Name", "Contest page");
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so this setup is done before any view or network work
        // of this fragment.
        AppInitializer.initialize(context);
    }

    public final void loadContests() {
        ApiService service = RestAdapterFactory.getRestAdapter(getActivity()).create(ApiService.class);
        service.getContest(new Callback<ContestModelNew>() {
            @Override
            public void success(ContestModelNew results, Response response) {
                // Any exception here, such as a null result or list, is swallowed and the lists
                // stay as they were.
                try {
                    if (results.getResult().equals("success")) {
                        // An empty list skips setAdapter and leaves that RecyclerView blank. With
                        // five earners, the loop copies indices 0, 1 and 2.
                        if (results.getEarner().size() > 0) {
                            ArrayList<Object> earnersList = new ArrayList<>();
                            // show at most the top three entries
                            for (int i = 0; i < 3 && i < results.getEarner().size(); i++) {
                                earnersList.add(results.getEarner().get(i));
                            }
                            earnerList.setAdapter(new ContestLeaderAdapter(earnersList, getActivity(), "Earner"));
                        }
                        if (results.getReferal().size() > 0) {
                            ArrayList<Object> referralsList = new ArrayList<>();
                            for (int i = 0; i < 3 && i < results.getReferal().size(); i++) {
                                referralsList.add(results.getReferal().get(i));
                            }
                            referralList.setAdapter(new ContestLeaderAdapter(referralsList, getActivity(), "Referral"));
                        }
                    }
                } catch (Exception e) {
                }
            }

            // A failed request is ignored: no message is shown and the lists keep their previous
            // content.
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
}
