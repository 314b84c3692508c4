/*
 * Shows a fixed list of two offer entries in a RecyclerView when the device is online, or a retry
 * layout when it is not. onCreateView makes the connectivity choice, creates the offers list and
 * adapter, fills the list through loadOffers and wires item taps to openOffer. openOffer maps each
 * entry's click key either to a DiscountDealActivity launch or to a fragment transaction. The
 * retry button detaches and re-attaches this fragment so the view, and the online check, are built
 * again.
 */
package unnamed;

import android.app.Activity;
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
import com.drarinix.activity.DiscountDealActivity;
import com.drarinix.models.OfferListModel;

import java.util.ArrayList;

public class ActivitiesFragment2 extends Fragment {
    public View rootView;
    /**
     * Compared in onActivityResult against the incoming request code; it stays 0 unless something
     * sets it.
     */
    public int requestCode=0;
    public RecyclerView recyclerView;
    public OffersAdapter adapter;
    public ArrayList<OfferListModel> offers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_activities, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewActivities);
        FrameLayout frgActivities = (FrameLayout) rootView.findViewById(R.id.frg_activities);
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.noConnec);
        // Connectivity is checked when the view is created; retry creates it again. When offline,
        // the list is hidden and the retry layout is shown instead.
        if (AppUtils.isOnline(getActivity())) {
            frgActivities.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            // The list and adapter must exist before loadOffers runs, because loadOffers adds to
            // offers and notifies adapter and would fail on null fields.
            offers = new ArrayList<>();
            adapter = new OffersAdapter(getActivity(), offers);
            loadOffers();
            AppUtils.setupRecyclerView(getActivity(),recyclerView);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView,
                    new ItemClickCallback() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Online is checked again at tap time, and an offline tap does
                            // nothing. The position indexes offers directly, so the adapter must
                            // show rows in the same order as this list.
                            if (AppUtils.isOnline(getActivity())) {
                                OfferListModel offerName = offers.get(position);
                                openOffer(offerName.getOfferClickKey());
                            }
                        }

                        @Override
                        public void onLongItemClick(View view, int position) {

                        }
                    }));
        } else {
            frgActivities.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            Button toClick2 = (Button) linearLayout.findViewById(R.id.btnRetry);
            toClick2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Offline taps are ignored, leaving the retry layout on screen.
                    if (AppUtils.isOnline(getActivity())) {
                        getFragmentManager().beginTransaction().detach(ActivitiesFragment2.this).attach(ActivitiesFragment2.this).commit();
                    }
                }
            });
        }
        return rootView;
    }
    /**
     * Keys come from the models built in loadOffers; an unknown key matches no case and nothing
     * happens. COUPANS and DEALS open the same activity and differ only in the COUPANS_DEALS
     * extra.
     */
    public void openOffer(String key)
    {
        Intent intent;
        FragmentTransaction fragmentTransaction;
        switch (key)
        {
            case "COUPANS":

                intent = new Intent(getActivity(), DiscountDealActivity.class);
                intent.putExtra("COUPANS_DEALS", "COUPANS");
                startActivity(intent);
                break;

            case "DEALS":

                intent = new Intent(getActivity(), DiscountDealActivity.class);
                intent.putExtra("COUPANS_DEALS", "DEALS");
                startActivity(intent);
                break;

            case "EXCLU_COUPANS":
                // EXCLU_COUPANS does not start an activity; a new CouponsFragment and the
                // act_coupons_fragment_container id are handed to a transaction taken from the
                // fragment manager.
                fragmentTransaction = getFragmentManager().a();
                fragmentTransaction.a("back");
                fragmentTransaction.b(R.id.act_coupons_fragment_container, new CouponsFragment());
                fragmentTransaction.a();
                break;
        }
    }
    /**
     * Appends two hard-coded entries, the first keyed EXCLU_COUPANS and the second COUPANS, then
     * notifies the adapter. Calling it again adds duplicates, since offers is not cleared here.
     */
    public final void loadOffers() {

        OfferListModel offer = new OfferListModel();
        offer.setOfferImage(R.drawable.ic_exclusive_big);
        offer.setOfferName("Exclusive Coupons");
        offer.setOfferDesc("Exclusive Coupons");
        offer.setOfferClickKey("EXCLU_COUPANS");
        offers.add(offer);

        OfferListModel offer2 = new OfferListModel();
        offer2.setOfferImage(R.drawable.ic_discounted_big);
        offer2.setOfferName("Discounted Coupons");
        offer2.setOfferDesc("Discounted Coupons");
        offer2.setOfferClickKey("COUPANS");
        offers.add(offer2);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Values are read only when data is present, the result is RESULT_OK and the code matches
        // the requestCode field; missing extras give 0 for points and null for the strings.
        if(data != null){
            if(resultCode == Activity.RESULT_OK){
                if(requestCode == this.requestCode) {
                    int points = data.getIntExtra("points", 0);
                    String txid = data.getStringExtra("txid");
                    String status = data.getStringExtra("status");
                }
            }
        }
    }

}
