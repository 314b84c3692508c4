/*
 * Lists offers fetched from the server in a RecyclerView and opens a detail screen for a tapped
 * offer inside this fragment's own container. With a connection, onCreateView shows the list
 * container and calls loadOffers. Without one, it shows a no-connection panel whose retry button
 * sends the host HomeScreenActivity to a LotteryFragment once a connection exists. loadOffers
 * stores the response in mOfferModel, and the click listener later indexes that model by position,
 * so it must match the list given to the adapter. Screen start and stop are reported to the
 * analytics tracker.
 */
package com.drarinix.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brirora.R;
import com.drarinix.activity.HomeScreenActivity;
import com.drarinix.adapter.OffersAdapter;
import com.drarinix.interfaces.EarnPointsAPI;
import com.drarinix.models.OffersModel;
import com.drarinix.retrofit.CustomRestAdapter;
import com.drarinix.utils.MyPrefs;
import com.drarinix.utils.RecycleViewClick;
import com.drarinix.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BestOffersFragment extends Fragment {

    private View rootView;
    private MyPrefs mPrefs;

    private RecyclerView recyclerView;
    private OffersAdapter mAdapter;
    /**
     * Set by loadOffers on success; tap handling reads desioffer from it by adapter position.
     */
    OffersModel mOfferModel;

    public BestOffersFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frg_offer,
                container, false);

        mPrefs = new MyPrefs(getActivity());

        recyclerView = (RecyclerView) rootView.findViewById(R.id.frgOffersRV);
        FrameLayout frg_wallContainer = (FrameLayout) rootView.findViewById(R.id.frg_offer_containerFrm);
        LinearLayout llNoconn = (LinearLayout) rootView.findViewById(R.id.noConnec);

        if (Utility.hasConnection(getActivity())) {
            frg_wallContainer.setVisibility(View.VISIBLE);
            llNoconn.setVisibility(View.GONE);
            loadOffers();
        } else {
            frg_wallContainer.setVisibility(View.GONE);
            llNoconn.setVisibility(View.VISIBLE);

            Button btnRetry = (Button) llNoconn.findViewById(R.id.btnRetry);

            btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the device is still offline, the tap does nothing and no new alert is
                    // shown.
                    if (Utility.hasConnection(getActivity())) {
                        ((HomeScreenActivity) getActivity()).fragmentClass = "";
                        ((HomeScreenActivity) getActivity()).loadFragmentNavigation(new LotteryFragment());
                    }

                }
            });
        }

        return rootView;
    }

    private void loadOffers() {

        // The dialog is indeterminate and cannot be cancelled, so only the success or failure
        // callback closes it.
        final ProgressDialog loading = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);

        EarnPointsAPI api = CustomRestAdapter.restAdapterWithToken( getActivity()).create(EarnPointsAPI.class);
        api.getOffers(new Callback<OffersModel>() {
            @Override
            public void success(OffersModel offersModel, Response response) {

                mOfferModel = offersModel;

                // Any other result (compared case-insensitively) leaves the list empty with no
                // message, though the dialog is still dismissed below.
                if (mOfferModel.result.equalsIgnoreCase("success")) {

                    // The RecyclerView returned by Utility.recyclerview replaces the field, so the
                    // adapter and touch listener are attached to that instance.
                    recyclerView = Utility.recyclerview(getActivity(), recyclerView);
                    mAdapter = new OffersAdapter(getActivity(), mOfferModel.desioffer);
                    recyclerView.setAdapter(mAdapter);


                    // A tap position indexes desioffer directly; for example, a tap on the third
                    // row opens desioffer.get(2). Long presses are ignored.
                    recyclerView.addOnItemTouchListener(new RecycleViewClick.RecyclerTouchListener(getActivity(),
                            recyclerView, new RecycleViewClick.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            OffersModel.DesiOffer desiOffer = mOfferModel.desioffer.get(position);
                            displayView(desiOffer);

                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));

                }
                loading.dismiss();
            }
            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
            }
        });
    }

    /**
     * Replaces the offer container in this fragment's layout with a DetailFragment for the given
     * offer. The transaction is pushed on the back stack under the name back, so the Back key
     * returns to the list.
     */
    public void displayView(OffersModel.DesiOffer desiOffers) {

        android.support.v4.app.Fragment fragment = new DetailFragment(desiOffers);

        android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack("back");
        fragmentTransaction.replace(R.id.frg_offer_containerFrm, fragment).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The tracking ID is set on every start, before activityStart reports the screen; onStop
        // reports the matching stop.
        EasyTracker.getInstance(getActivity()).set("&tid", "UA-XXXXXXXX-X");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }

}
