/*
 * Shows gift card brands in a two-column grid and a promotion image above it. Once the activity is
 * created, the grid is set up, and the brand list is requested only when the network is up; the
 * promotion is requested either way. Each request builds a gift card API from a logging rest
 * adapter and answers in a Retrofit callback. The callbacks write into the view fields found in
 * onCreateView, so both requests must start after the layout is inflated.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.NewUi.activities.HowToEarnActivity;
import com.drarinix.models.GiftCardModels.AllBrandsResponse;
import com.drarinix.models.GiftCardModels.BrandModel;
import com.drarinix.models.GiftCardModels.GiftPromotionModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AllBrandsFragment extends Fragment {

    public RecyclerView brandsList;
    public ImageView promoImage;

    public AllBrandsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so this setup is done before any view or request uses
        // the context.
        AppInitializer.initialize(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_all_brands, container, false);
        brandsList = (RecyclerView)root.findViewById(R.id.frag_all_brands_list);
        promoImage = (ImageView)root.findViewById(R.id.learn_making_money);
        return  root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager must be set before an adapter is attached, or the RecyclerView cannot
        // lay out the cards.
        brandsList.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // The grid's own size does not change with the number of brands.
        brandsList.setHasFixedSize(true);
        // Without a connection the grid stays empty and no brand request is sent.
        if(AppUtils.isNetworkAvailable(getContext()))
            loadBrands();
        loadPromotion();

    }

    public final void loadBrands(){
        // A new rest adapter and API object are built on each call.
        GiftCardApi api = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(GiftCardApi.class);
        api.getAllBrands(new Callback<AllBrandsResponse>() {
            @Override
            public void success(AllBrandsResponse allBrandsResponse, Response response) {
                // An exception while reading the response is caught and only logged at the catch,
                // so the grid keeps whatever adapter it had.
                try{
                    BrandModel brand;
                    // Brands are shown only when the result field is exactly "success".
                    if(allBrandsResponse.getResult().equals("success")){
                        ArrayList<BrandModel> brandModels=new ArrayList<>();
                        // only brands that still have vouchers are listed
                        for (int i = 0; i <allBrandsResponse.getBrands().size() ; i++) {
                            brand = allBrandsResponse.getBrands().get(i);
                            // Vouchers are compared as text, so a brand with "0" is dropped and
                            // one with "5" is kept.
                            if(!brand.getTotal_vouchers().equals("0"))
                                brandModels.add(brand);
                        }
                        // A new adapter replaces the old one on each successful load rather than
                        // updating it.
                        BrandsAdapter adapter = new BrandsAdapter(brandModels,getContext(),false,false);
                        brandsList.setAdapter(adapter);
                    }
                }catch (Exception ignored){
                    Log.i("AllBrandsFragment", "success: ");
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

    }

    public final void loadPromotion(){
        GiftCardApi api = RestAdapterFactory.createLoggingRestAdapter(getContext()).create(GiftCardApi.class);
        api.paypalPromotion(new Callback<GiftPromotionModel>() {
            @Override
            public void success(GiftPromotionModel giftPromotionModel, Response response) {
                // The fragment may be detached before the response arrives, and without a context
                // neither Picasso nor the resources can be used.
                if (getContext() == null) return;
                // If the promotion has a message or an image URL, the remote image is loaded into
                // the view with a placeholder. No click listener is set in this branch.
                if(giftPromotionModel.getMessage().length()>0 || giftPromotionModel.getImg_url()!=null){
                    Picasso.with(getContext())
                            .load(giftPromotionModel.getImg_url())
                            .placeholder(R.drawable.placeholder_rectangle)
                            .into(promoImage);
                }else{
                    // no promotion: show the default image linking to HowToEarnActivity
                    promoImage.setImageDrawable(getResources().getDrawable(R.drawable.learn_to_make_money));
                    promoImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The connection is checked at click time, not when the listener was
                            // set.
                            if(AppUtils.isNetworkAvailable(getContext())){
                                Intent intent = new Intent(getContext(), HowToEarnActivity.class);
                                startActivity(intent);
                            }else
                                Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}
