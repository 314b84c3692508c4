/*
 * Shows survey offers in a list fetched from the server, or a no-connection panel when offline.
 * onCreateView checks connectivity once. When online, it shows the list container and calls
 * loadSurveyes, which fetches asynchronously and, on a "success" result, fills the RecyclerView
 * and wires taps to displayView. displayView swaps a detail fragment into the container on the
 * back stack, so Back returns to the list. onStart and onStop bracket analytics tracking.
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
import com.drarinix.adapter.SurveyAdapter;
import com.drarinix.interfaces.EarnPointsAPI;
import com.drarinix.models.SurveysModel;
import com.drarinix.retrofit.CustomRestAdapter;
import com.drarinix.utils.MyPrefs;
import com.drarinix.utils.RecycleViewClick;
import com.drarinix.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SurveyFragment extends Fragment{

    private RecyclerView recyclerView;
    private SurveyAdapter mAdapter;
    private MyPrefs mPrefs ;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frg_surves,container,false);
        mPrefs = new MyPrefs(getActivity());

       recyclerView = (RecyclerView)rootView.findViewById(R.id.frgSurveysRV);
        FrameLayout frg_wallContainer=(FrameLayout)rootView.findViewById(R.id.frg_suvey_frmContainer);

        final LinearLayout llNoconn=(LinearLayout) rootView.findViewById(R.id.noConnec);

        if (Utility.hasConnection(getActivity())) {
            assert frg_wallContainer != null;
            frg_wallContainer.setVisibility(View.VISIBLE);
            assert llNoconn != null;
            llNoconn.setVisibility(View.GONE);
            loadSurveyes();

        } else {
            frg_wallContainer.setVisibility(View.GONE);
            llNoconn.setVisibility(View.VISIBLE);
            // Retry acts only once connectivity is back; it then asks the host activity to load a
            // new OfferWallFragment rather than rebuilding this one.
            Button btnRetry = (Button) llNoconn.findViewById(R.id.btnRetry);
            btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.hasConnection(getActivity())) {
                        ((HomeScreenActivity) getActivity()).fragmentClass = "";
                        ((HomeScreenActivity) getActivity()).loadFragmentNavigation(new OfferWallFragment());
                    }
                }
            });

        }
        return rootView;
    }

    private void loadSurveyes() {
        // Indeterminate and not cancelable, so the user cannot close it; every callback path below
        // has to dismiss it itself.
        final ProgressDialog loading = ProgressDialog.show(getActivity(),"", "Please wait...", true, false);
        EarnPointsAPI api = CustomRestAdapter.restAdapterWithToken(getActivity()).create(EarnPointsAPI.class);
        api.getSurvey(new Callback<SurveysModel>() {
            @Override
            public void success(final SurveysModel surveysModel, Response response) {
                // The response can arrive after the fragment has detached, when getActivity() is
                // null and the views can no longer be used.
                if (getActivity() == null) {
                    loading.dismiss();
                    return;
                }
                // Compared ignoring case; any other result just dismisses the dialog and leaves
                // the list empty.
                if (surveysModel.result .equalsIgnoreCase("success")) {
                    // The helper's return value replaces the field before the adapter is attached.
                    recyclerView = Utility.recyclerview(getActivity(),recyclerView);
                    mAdapter = new SurveyAdapter(getActivity(), surveysModel.desioffer);
                    recyclerView.setAdapter(mAdapter);
                    recyclerView.addOnItemTouchListener(new RecycleViewClick.RecyclerTouchListener(getActivity(),
                            recyclerView, new RecycleViewClick.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {

                            // The position indexes the same desioffer list that was passed to the
                            // adapter.
                            SurveysModel.DesiOffer desiOffer = surveysModel.desioffer.get(position);
                        displayView(desiOffer);


                        }

                        // Long presses are ignored.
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
     * Replaces whatever is in this fragment's own frg_suvey_frmContainer with a
     * DetailSurveyFragment for the tapped offer. The transaction goes on the back stack under
     * "back", so Back restores the list; commit is asynchronous, so the swap happens after this
     * method returns.
     */
    public void displayView(SurveysModel.DesiOffer desiOffers) {

        Fragment fragment = new DetailSurveyFragment(desiOffers);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.addToBackStack("back");
        fragmentTransaction.replace(R.id.frg_suvey_frmContainer, fragment).commit();
    }
    @Override
    public void onStart() {
        super.onStart();

        // The tracking id is set before activityStart so the session is reported under it; onStop
        // makes the matching activityStop call.
        EasyTracker.getInstance(getActivity()).set("&tid", "UA-XXXXXXXX-X");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();

        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }

}
