/*
 * Shows a list of offers fetched from the server and opens a detail screen for the tapped one.
 * onCreateView inflates the layout and, when the network is up, calls loadOffers; otherwise it
 * shows a retry layout whose button detaches and reattaches the fragment so onCreateView runs
 * again. loadOffers holds a blocking progress dialog while the request runs, then fills the
 * RecyclerView with the offers in reversed order and wires taps to openOfferDetail. The offers
 * field is shared between the success handler and the tap listener, which reads items by position
 * from it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.drarinix.models.OffersModelNew;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OffersFragment2 extends Fragment {

    /**
     * Set by the latest response; the tap handler indexes into its reversed offer list.
     */
    public OffersModelNew offers;
    public BestOffersAdapter adapter;
    public View view;

    public OffersFragment2() {
        // Required empty public constructor
    }

    public RecyclerView recyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final void loadOffers() {


        // Indeterminate and not cancelable, so Back or an outside tap cannot close it; each
        // callback path below dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class);
        apiService.getOffers(new Callback<OffersModelNew>() {
            @Override
            public void success(OffersModelNew offers, Response response) {
                // Stored before the result check so the message shown in the else branch comes
                // from this same model.
                OffersFragment2.this.offers = offers;
                if (OffersFragment2.this.offers.getResult().equalsIgnoreCase("success")) {
                    AppUtils.setupRecyclerView(getContext(), recyclerView);
                    // Reverses the list in place, so the adapter and the tap handler share one
                    // order; with offers A, B, C received, position 0 shows C.
                    Collections.reverse(OffersFragment2.this.offers.getDesioffer());
                    adapter = new BestOffersAdapter(getActivity(), OffersFragment2.this.offers.getDesioffer());
                    recyclerView.setAdapter(adapter);
                    // The position this listener passes indexes straight into the reversed list,
                    // which matches what the adapter displays.
                    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new ItemClickCallback() {
                        @Override
                        public void onItemClick(View view, int position) {

                            DesiofferItem deal = OffersFragment2.this.offers.getDesioffer().get(position);
                            openOfferDetail(deal);

                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    }));
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppUtils.showMessage(getActivity(), OffersFragment2.this.offers.getMessage());
                }

                // Runs after both branches; the isShowing check keeps it from dismissing a second
                // time after the else branch already did.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }

            @Override
            public void failure(RetrofitError error) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // A 403 shows its reason. Any other status, or an error with no response
                // object, shows a general message.
                try {
                    // If the failure carries no response, this line throws, and the empty catch
                    // lets control fall through to the general message.
                    int code = Integer.valueOf(error.getResponse().getStatus());
                    if (code == 403) {
                        AppUtils.showErrorMessage(getActivity(), error.getResponse().getReason());
                        // Returning here keeps a 403 from also showing the general message below.
                        return;
                    }
                } catch (Exception e) {

                }
                // The callback can arrive after the fragment has left its activity; then
                // getActivity() is null and no message is shown.
                if (getActivity() != null) {
                    AppUtils.showMessage(getActivity(), "Unable to load offers. Please try again.");
                }

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.frg_offer, container, false);

        new PreferenceStore(getActivity());

        recyclerView = view.findViewById(R.id.frgOffersRV);
        FrameLayout containerLayout = view.findViewById(R.id.frg_offer_containerFrm);
        LinearLayout noConnectionLayout = view.findViewById(R.id.noConnec);
        ((OffersActivity) getActivity()).setToolbarText(getString(R.string.best_offers_title));
        // The network is checked once per view creation; a connection lost afterwards surfaces
        // through the failure callback instead.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            containerLayout.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.GONE);
            loadOffers();
        } else {//lets show retry button layout
            containerLayout.setVisibility(View.GONE);
            noConnectionLayout.setVisibility(View.VISIBLE);
            Button btnRetry = noConnectionLayout.findViewById(R.id.btnRetry);
            btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        // Detaching and reattaching tears down and rebuilds this fragment's view,
                        // so onCreateView repeats the network check and starts loadOffers.
                        getFragmentManager().beginTransaction().detach(OffersFragment2.this)
                                .attach(OffersFragment2.this).commit();
                    }
                }
            });
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Reports the screen on every resume, including each return from the detail screen.
        firebaseAnalytics.setCurrentScreen(getActivity(), "Screen Name", "Best Offers");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void openOfferDetail(DesiofferItem deal) {

        // Each tap builds a new detail fragment holding the chosen offer.
        OfferDetailFragment offerDetailFragment = new OfferDetailFragment(deal);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Adding the transaction to the back stack lets Back undo the replace and bring this list
        // back.
        transaction.addToBackStack("back");
        transaction.replace(R.id.act_offers_fragment_container, offerDetailFragment);
        transaction.commit();
    }


}
