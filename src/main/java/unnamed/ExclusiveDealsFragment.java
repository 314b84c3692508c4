/*
 * Shows all deals from the deals service in a two-column grid with a back button, and tapping a
 * cell opens that deal's coupon flow by its id. onViewCreated wires the back button and sets the
 * layout manager before it starts the load. The adapter is attached only when the request
 * succeeds.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirora.R;
import com.drarinix.models.Deals.SingleDealItem;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ExclusiveDealsFragment extends Fragment {

    public RecyclerView recyclerView;
    public ImageView backButton;

    /**
     * A new adapter is attached on success. A failed request leaves the grid empty with no
     * message, because the failure callback does nothing.
     */
    public final void loadExclusiveDeals() {
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getContext());
        DealsService dealsService = restAdapter.create(DealsService.class);
        dealsService.allDeals(new Callback<ArrayList<SingleDealItem>>() {
            @Override
            public void success(final ArrayList<SingleDealItem> deals, Response response) {
                DealsAdapter adapter = new DealsAdapter(deals, getContext());
                recyclerView.setAdapter(adapter);
                adapter.setItemClickListener(new OnItemClickListener() {
                    @Override
                    public void itemClicked(int position) {
                        // The position indexes the same list that was given to the adapter, so it
                        // maps directly to the tapped deal.
                        SingleDealItem item = deals.get(position);
                        NavigationHelper.startDealWithCoupon(getContext(), item.getEdId());
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_all_deals, container, false);
        backButton = (ImageView) root.findViewById(R.id.back);
        recyclerView = (RecyclerView) root.findViewById(R.id.deals_grid);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // The grid layout manager is set before loading, so it is already in place when the
        // adapter is attached.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        loadExclusiveDeals();
    }
}
