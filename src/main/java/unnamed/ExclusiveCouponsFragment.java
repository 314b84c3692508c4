/*
 * Lists the exclusive coupons of one brand. onCreateView inflates the layout and keeps the
 * RecyclerView. onViewCreated reads brandName from the arguments and, only when AppUtils reports a
 * network, gives the list a vertical LinearLayoutManager and calls loadCoupons. loadCoupons asks a
 * Retrofit ApiService for all exclusive coupons, keeps those whose store name equals the brand
 * ignoring case, and installs a CouponsAdapter over them. Tapping a coupon copies its fields into
 * a Bundle for a new CouponDetailFragment, which the host shows; the host is cast to
 * VCommissionCouponsActivity. Without a network nothing is requested and the list stays empty.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.NewUi.Deals.VCommissionCouponsActivity;
import com.drarinix.models.ExclusiveCouponModelNEw;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ExclusiveCouponsFragment extends Fragment {
    public RecyclerView couponsRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_coupons_exclusive, container, false);
        couponsRecyclerView = v.findViewById(R.id.all_coupons);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must carry "brandName". It is read before the network check and passed on
        // to loadCoupons.
        String brandName = getArguments().getString("brandName");

        if (AppUtils.isNetworkAvailable(getContext())) {
            // The layout manager is set only on this path, so without a network the RecyclerView
            // has neither a layout manager nor an adapter.
            couponsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            loadCoupons(brandName);
        }

    }


    public final void loadCoupons(String brandName) {
        final ArrayList<ExclusiveCouponModelNEw> items = new ArrayList<>();

        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getContext());
        ApiService apiService = restAdapter.create(ApiService.class);

        // The request is asynchronous: success or failure runs later, once the response or error
        // comes back.
        apiService.excluCoupon(new Callback<ArrayList<ExclusiveCouponModelNEw>>() {
            @Override
            public void success(ArrayList<ExclusiveCouponModelNEw> exclusiveCouponModelNEws, Response response) {

                ArrayList<ExclusiveCouponModelNEw> filteredCoupons = new ArrayList<>();

                // Store name and brand are both upper-cased before comparing, so a store name
                // "Shop" matches a brand "SHOP".
                for (int i = 0; i<exclusiveCouponModelNEws.size(); i++){

                    if (exclusiveCouponModelNEws.get(i).getStoreName().toUpperCase().equals(brandName.toUpperCase()))
                        filteredCoupons.add(exclusiveCouponModelNEws.get(i));
                }

                // The adapter gets filteredCoupons, so a click index from it points into that same
                // filtered list, not into the full response.
                CouponsAdapter couponsAdapter = new CouponsAdapter(filteredCoupons, getActivity());
                couponsAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void itemClicked(int i) {
                        ExclusiveCouponModelNEw model = filteredCoupons.get(i);

                        Bundle bundle = new Bundle();

                        // Each coupon field is passed under its own key; the coupon title travels
                        // as "offerTitle" and its link as "offerLink".
                        bundle.putString("storeName", model.getStoreName());
                        bundle.putString("storeImage", model.getStoreImage());
                        bundle.putString("offerTitle", model.getCouponTitle());
                        bundle.putString("offerLink", model.getLink());
                        bundle.putString("couponCode", model.getCouponCode());
                        bundle.putString("storeLink", model.getStoreLink());
                        bundle.putString("category", model.getCategory());

                        Fragment baseFragment = new CouponDetailFragment();
                        baseFragment.setArguments(bundle);

                        ((VCommissionCouponsActivity) getActivity()).showFragment(baseFragment);

                    }
                });

                // Setting the adapter here replaces any adapter set by an earlier load.
                couponsRecyclerView.setAdapter(couponsAdapter);
            }

            @Override
            public void failure(RetrofitError error) {
                // The toast is shown only while the fragment still has a context, since the
                // failure can arrive after it is detached.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Could not load coupons", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
