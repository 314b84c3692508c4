/*
 * Shows a fixed list of offer entries and routes each tap to the matching screen. onAttach
 * initializes AppInitializer. When online, onCreateView fills the list through loadOffers and
 * wires an OffersAdapter and a touch listener whose taps call openOffer; when offline, it shows a
 * no-connection layout whose retry button rebuilds the fragment. openOffer either passes a
 * fragment to the host or starts a survey activity for a result. The host must be an
 * OffersActivity, since onStart and openOffer cast getActivity to it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.drarinix.models.OfferListModel;
import com.obrirex.surveysdk.MphActivity;

import java.util.ArrayList;

public class OffersFragment extends Fragment {
    public PreferenceStore session;
    public ArrayList<OfferListModel> offers;
    public OffersAdapter adapter;
    public View rootView;
    public RecyclerView recyclerView;
    /**
     * Request code used to start the survey activity; onActivityResult compares incoming results
     * against it.
     */
    public int requestCode = 0;

    public OffersFragment() {

    }

    public void openOffer(String offerClickKey) {
        Fragment fragment = null;

        // An unknown key leaves fragment null, so nothing happens.
        switch (offerClickKey) {
            case "OFFER_WALL":
                fragment = new WallListFragment();
                break;
            case "DAILY_SURVEYS":
                fragment = new SurveysFragment();
                break;
            case "BEST_OFFERS":
                fragment = new OffersFragment2();
                break;

            // This key starts an activity for a result instead of a fragment, passing a key, the
            // stored user id as member_id and layout_type 2. Fragment stays null, so nothing is
            // pushed to the host. loadOffers adds no entry with this key.
            case "ZIPPY_SURVEYS":
                final Intent intent = new Intent(getActivity(), MphActivity.class);
                intent.putExtra("key", "YOUR_MPH_API_KEY");
                intent.putExtra("member_id", session.getUId());
                intent.putExtra("layout_type", 2);
                startActivityForResult(intent, requestCode);
                break;
        }
        if (fragment != null) {
            ((OffersActivity) getActivity()).showFragment(fragment);
        }
    }

    /**
     * offers and adapter must already exist, as onCreateView ensures. Entries are appended in a
     * fixed order, so tap positions 0, 1 and 2 map to offer wall, best offers and daily surveys.
     */
    public final void loadOffers() {

        OfferListModel o = new OfferListModel();
        o.setOfferImage(R.drawable.ic_offer_wall_big);
        o.setOfferName(getString(R.string.offer_wall_title));
        o.setOfferDesc(getString(R.string.offer_wall_desc));
        o.setOfferClickKey("OFFER_WALL");
        offers.add(o);

        o = new OfferListModel();
        o.setOfferImage(R.drawable.ic_best_offer_big);
        o.setOfferName(getString(R.string.best_offers_title));
        o.setOfferDesc(getString(R.string.best_offers_desc));
        o.setOfferClickKey("BEST_OFFERS");
        offers.add(o);

        o = new OfferListModel();
        o.setOfferImage(R.drawable.ic_daily_surveys_big);
        o.setOfferName(getString(R.string.daily_surveys_title));
        o.setOfferDesc(getString(R.string.daily_surveys_desc));
        o.setOfferClickKey("DAILY_SURVEYS");
        offers.add(o);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result is handled only when it came back as RESULT_OK, carries a non-null Intent and
        // matches this fragment's request code.
        if (data != null && resultCode==Activity.RESULT_OK) {

            if(requestCode == this.requestCode) {

                int pointsEarned = data.getIntExtra("points", 0);
                String transactionId = data.getStringExtra("txid");
                String status = data.getStringExtra("status");

            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs on every attach, with the attaching context.
        AppInitializer.initialize(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_activities, container,
                false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewActivities);

        session = new PreferenceStore(getActivity());
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.frg_activities);
        LinearLayout noConnectionLayout = (LinearLayout) rootView.findViewById(R.id.noConnec);

        // The network check decides once per view creation which layout is shown. offers, adapter
        // and the click listener are created only on the connected path, so they stay null when
        // offline.
        if (AppUtils.isNetworkConnected(getActivity())) {
            frameLayout.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.GONE);

            offers = new ArrayList<>();
            adapter = new OffersAdapter(getActivity(), offers);

            loadOffers();

            AppUtils.setupRecyclerView(getActivity(), recyclerView);

            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                    recyclerView, new ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                    // A tap is ignored while offline, so no offer screen opens without a
                    // connection.
                    if (AppUtils.isNetworkConnected(getActivity())) {
                        OfferListModel offer = offers.get(position);
                        openOffer(offer.getOfferClickKey());
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));

        }else {
            frameLayout.setVisibility(View.GONE);
            noConnectionLayout.setVisibility(View.VISIBLE);

            Button retry = (Button) noConnectionLayout.findViewById(R.id.btnRetry);

            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isNetworkConnected(getActivity())) {
                        // Detaching and reattaching in one transaction rebuilds the view, so
                        // onCreateView runs again and can take the connected path. Retry does
                        // nothing while still offline.
                        getFragmentManager().beginTransaction().detach(OffersFragment.this)
                                .attach(OffersFragment.this).commit();
                    }
                }
            });

        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Every start resets the host toolbar title, so the title is restored when this fragment
     * becomes visible again.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((OffersActivity) getActivity()).setToolbarText(getString(R.string.surveys_n_amp_offers));
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
