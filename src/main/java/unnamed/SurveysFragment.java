/*
 * Shows a list of surveys fetched from a REST service, or a retry panel when there is no
 * connection. onCreateView checks connectivity and, when connected, calls loadSurveys. That method
 * shows a blocking progress dialog and requests the data through ApiService with a Retrofit
 * callback. On a success result it fills the RecyclerView with a BestOffersAdapter. Tapping a row
 * opens a SurveyDetailFragment through the hosting activity, so the fragment must be attached to
 * an OffersActivity.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brirora.R;
import com.drarinix.NewUi.activities.OffersActivity;
import com.drarinix.models.DesiofferItem;
import com.drarinix.models.SurveysModelNew;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SurveysFragment extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    public BestOffersAdapter adapter;

    /**
     * The host is cast to OffersActivity, so any other host activity throws ClassCastException.
     */
    public void openOffer(DesiofferItem dotdOffers) {
        SurveyDetailFragment fragment = new SurveyDetailFragment(dotdOffers);
        ((OffersActivity) getActivity()).showFragment(fragment);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_surves, container, false);
        new PreferenceStore(getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.frgSurveysRV);
        ((OffersActivity) getActivity()).setToolbarText(getString(R.string.daily_surveys_title));
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.frg_suvey_frmContainer);
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.noConnec);
        // Connectivity decides which container is visible; only the connected branch starts a
        // request.
        if (AppUtils.isConnected(getActivity())) {
            frameLayout.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        loadSurveys();
         }
        else {
            frameLayout.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            Button btnMore = (Button) linearLayout.findViewById(R.id.btnRetry);
            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isConnected(getActivity())) {
                        // Detaching and reattaching rebuilds the view, which reruns onCreateView
                        // and so repeats the connectivity check and the load. If the device is
                        // still offline, the tap does nothing.
                        getFragmentManager().beginTransaction().detach(SurveysFragment.this)
                                .attach(SurveysFragment.this).commit();
                    }
                }
            });
        }


        return rootView;
    }

    public final void loadSurveys() {
        // The dialog is indeterminate and cannot be cancelled by the user, so each callback path
        // has to dismiss it.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getActivity());

        final ApiService apiService = restAdapter.create(ApiService.class);

        apiService.getSurvey(new Callback<SurveysModelNew>() {
            @Override
            public void success(final SurveysModelNew surveysModelNew, Response response) {
                // The result is compared ignoring case, so "SUCCESS" and "Success" also fill the
                // list; any other value shows the server's message instead.
                if (surveysModelNew.getResult().equalsIgnoreCase("success")){
                AppUtils.setupRecyclerView(getActivity(), recyclerView);
                adapter = new BestOffersAdapter(getActivity(), surveysModelNew.getDesioffer());
                recyclerView.setAdapter(adapter);
                    // The touch listener looks up the tapped position in the same list given to
                    // the adapter, so positions line up with the rows shown.
                    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new ItemClickCallback() {
                        @Override
                        public void onItemClick(View view, int position) {

                            DesiofferItem dotdOffers = surveysModelNew.getDesioffer().get(position);
                            openOffer(dotdOffers);
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    }));

                }
                else {
                    progressDialog.dismiss();
                    AppUtils.showMessage(getActivity(), surveysModelNew.getMessage());// error message
                                }
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // The dialog is dismissed first, so it closes even when the code below returns
                // early for a 403.
                progressDialog.dismiss();
                // getResponse is null for network errors. The exception then lands in the catch;
                // like any status other than 403, it gets the general message below. A 403 shows
                // its reason phrase.
                try {
                    Integer status = Integer.valueOf(error.getResponse().getStatus());
                    if (status == 403){
                        AppUtils.showErrorMessage(getActivity(), error.getResponse().getReason());
                        return;
                    }
                } catch (Exception e) {
                    // a missing response is ignored
                }
                // The callback can arrive after the fragment has left its activity; the general
                // message is only shown while an activity is still attached.
                if (getActivity() != null) {
                    AppUtils.showMessage(getActivity(), "Unable to load surveys. Please try again.");
                }
            }
        });
    }
}
