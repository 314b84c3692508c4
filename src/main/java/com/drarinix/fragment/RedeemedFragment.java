/*
 * Shows the user's redeemed items, fetched from the server, in a RecyclerView with
 * pull-to-refresh. Creating the view wires up the list, hides the host activity's header and sets
 * its toolbar title. It then loads data only if a connection is present, otherwise it shows an
 * alert. Each load blocks the screen with a progress dialog until the callback runs. The refresh
 * listener is registered only after the first response arrives, whether it succeeded or failed.
 * Analytics tracking is started and stopped with the fragment's onStart/onStop.
 */
package com.drarinix.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirora.R;
import com.drarinix.activity.HomeScreenActivity;
import com.drarinix.adapter.RedeemedAdapter;
import com.drarinix.interfaces.AccountsAPI;
import com.drarinix.models.Reddemed;
import com.drarinix.retrofit.CustomRestAdapter;
import com.drarinix.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RedeemedFragment extends Fragment {

    private RecyclerView recyclerView;
    private RedeemedAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against the container.
        view = inflater.inflate(R.layout.act_redeemed,null);
        findViews();
        return view;
    }

    private void findViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewRedeem);
        // The list is configured by Utility, and the instance it returns replaces the reference
        // used from here on.
        recyclerView = Utility.recyclerview(getActivity(), recyclerView);
        ((HomeScreenActivity)getActivity()).toolbarMainHeader.setVisibility(View.GONE);
        ((HomeScreenActivity)getActivity()).toolbar.setTitle(R.string.redeemed);
        // In the offline branch no request is made and listenForRefresh never runs, so
        // pull-to-refresh has no listener in that path.
        if(Utility.hasConnection(getActivity())){
            loadData();
        }else{
            Utility.alertDialog(getActivity(),"Please Check Your Internet Connection.");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The tracker property is set before activityStart, so it is in place before the tracker
        // starts for this screen.
        EasyTracker.getInstance(getActivity()).set("&tid", "UA-00000000-0");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with activityStart in onStart.
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }

    private void loadData() {
        // Indeterminate and not cancelable, so the user cannot dismiss it; both callback branches
        // call dismiss.
        final ProgressDialog loading = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        final AccountsAPI Api = (AccountsAPI) CustomRestAdapter.restAdapterWithToken(getActivity()).create(AccountsAPI.class);
        Api.getRedeemed(new Callback<Reddemed>() {

            @Override
            public void success(final Reddemed reddemed, Response response) {
                // The comparison ignores case, so "SUCCESS" also counts as success; any other
                // result shows the server's message instead.
                if (reddemed.result.equalsIgnoreCase("success")) {
                    mAdapter = new RedeemedAdapter(getActivity(), reddemed.redeem_data);
                    // With an empty list the new adapter is not attached, so after a refresh any
                    // previously attached adapter and its items stay on screen.
                    if (reddemed.redeem_data.size() > 0) {
                        recyclerView.setAdapter(mAdapter);

                    }
                    // Each load calls this again, and the new listener replaces the earlier one.
                    listenForRefresh();
                } else {
                    Utility.alertDialog(getActivity(), reddemed.message);
                }
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
                // Registering here lets the user retry by pulling down, as the alert message asks.
                listenForRefresh();
                Utility.alertDialog(getActivity(), "Unable to load data. Please pull down to try again.");
            }
        });
    }

    private void listenForRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadData();
                        // The swipe spinner is cleared as soon as the request is started; loading
                        // progress is shown by the dialog from loadData instead.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }
}
