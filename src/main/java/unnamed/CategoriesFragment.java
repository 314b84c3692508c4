/*
 * Shows voucher categories in a three-column grid. onCreateView inflates the layout and stores the
 * RecyclerView in categoriesList. onActivityCreated then gives it a grid layout and calls
 * loadCategories, which fetches categories through a Retrofit callback. On a "success" result, the
 * callback installs a CategoryAdapter holding every category whose total_voucher is not "0". Each
 * bound cell shows the name and a Picasso-loaded icon, opens BrandByCategoryActivity when tapped,
 * and plays a slide-down animation. onResume reports the screen to Firebase Analytics.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.NewUi.GiftCards.BrandByCategoryActivity;
import com.drarinix.models.GiftCardModels.CategoriesResponse;
import com.drarinix.models.GiftCardModels.CategoryModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A fragment showing the voucher categories in a grid.
 */
public class CategoriesFragment extends Fragment {

    /**
     * Null until onCreateView assigns it, so onActivityCreated, the network callback and
     * onBindViewHolder all depend on onCreateView having run first.
     */
    public RecyclerView categoriesList;

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics firebaseAnalytics=FirebaseAnalytics.getInstance(getContext());
        // Runs on every resume, so the screen is reported again each time the fragment returns to
        // the foreground.
        firebaseAnalytics.setCurrentScreen(getActivity(),"Screen Name","Voucher Categories");
    }

    public final void startSlideAnimation(View view, int offset) {
        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        // The delay grows by 200 ms per step of offset: with the three-column grid, columns 0, 1
        // and 2 start after 0, 200 and 400 ms.
        slide.setStartOffset(offset * 200);
        view.startAnimation(slide);
    }

    /**
     * Static forwarder that the inner adapter calls with the enclosing fragment; it adds no
     * behaviour of its own.
     */
    public static void animateItem(CategoriesFragment fragment,
                                              View view, int offset) {
        fragment.startSlideAnimation(view, offset);
    }

    public final void loadCategories() {
        // A new RestAdapter and GiftCardApi are built on every call rather than reused.
        RestAdapter restAdapter= RestAdapterFactory.createLoggingRestAdapter(getActivity());
        GiftCardApi giftCardApi=restAdapter.create(GiftCardApi.class);
        // The request is asynchronous, so loadCategories returns before any categories arrive and
        // the grid stays empty until success installs an adapter.
        giftCardApi.getAllCategories(new Callback<CategoriesResponse>() {
            @Override
            public void success(CategoriesResponse categoriesResponse, Response response) {
                try {
                    // Any other result, including a null one, leaves the grid without a new adapter.
                    // A null category list throws here and is logged by the catch below.
                    if("success".equals(categoriesResponse.getResult())){
                        ArrayList<CategoryModel> categoryModels=new ArrayList<>();
                        for(int i=0;i<categoriesResponse.getCategories().size();i++){
                            CategoryModel categoryModel=categoriesResponse.getCategories().get(i);
                            // Only the exact string "0" is filtered out. A null total_voucher
                            // is kept.
                            if(!"0".equals(categoryModel.getTotal_voucher())) {
                                categoryModels.add(categoryModel);
                            }
                        }
                        // Each successful response replaces any previous adapter wholesale instead
                        // of updating its list.
                        CategoryAdapter categoryAdapter = new CategoryAdapter(categoryModels);
                        categoriesList.setAdapter(categoryAdapter);
                    }
                }catch (Exception e){
                    Log.e("CategoriesFragment", "success: ", e);
                }
            }

            // A failed request is ignored: nothing is logged and the grid keeps whatever adapter
            // it already had, or none.
            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The span count of 3 set here is read back in onBindViewHolder to compute each item's
        // column for the animation delay.
        categoriesList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        categoriesList.setHasFixedSize(true);
        // Because the load starts here, every time the hosting activity is created a fresh request
        // is sent.
        loadCategories();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_categories, container,
                false);
        // This is the only place categoriesList is assigned; a layout without this id would leave
        // it null and onActivityCreated would throw.
        categoriesList = (RecyclerView) view.findViewById(R.id.frag_categories_list);
        return view;
    }

    /**
     * An inner, non-static class, so it uses the fragment's getContext, startActivity and
     * categoriesList directly.
     */
    public class CategoryAdapter extends
            RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        /**
         * Holds the list passed in without copying it; getItemCount and binding read it directly.
         */
        public ArrayList<CategoryModel> categories;

        public CategoryAdapter(ArrayList<CategoryModel> categories) {
            this.categories = categories;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.shop_item_layout, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            // Captured as final so the click listener below opens the category that was bound at
            // this position, even after the holder is reused.
            final CategoryModel category = categories.get(position);
            holder.label.setText(categories.get(position).getCatname());
            //Image placement from json code here
            String image_link="https://assets.example/images/category/"+categories.get(position).getCat_icon();
            Picasso.with(getContext()).load(image_link).into(holder.icon);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click carries the category id and name as the "catId" and "catName"
                    // extras.
                    Intent intent=new Intent(getContext(), BrandByCategoryActivity.class);
                    intent.putExtra("catId",category.getCat_id());
                    intent.putExtra("catName",category.getCatname());
                    startActivity(intent);
                }
            });
            // Runs on every bind, so items replay the animation when they are scrolled back into
            // view, delayed by their column within the row.
            animateItem(CategoriesFragment.this, holder.itemView,
                    position % ((GridLayoutManager) categoriesList.getLayoutManager()).getSpanCount());
        }

        @Override
        public int getItemCount() {
            // Must match the list size used by onBindViewHolder; an empty list simply shows an
            // empty grid.
            return categories.size();
        }

        /**
         * Looks up the three child views once per inflated row so binding does not repeat
         * findViewById.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            public TextView label;
            public ImageView icon;
            public RelativeLayout container;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                // The container is the view that receives the click listener, not the whole
                // itemView.
                container = (RelativeLayout) itemView.findViewById(R.id.shop_item_ll);
                icon = (ImageView) itemView.findViewById(R.id.shop_item_image);
                label = (TextView) itemView.findViewById(R.id.shop_item_text);
            }
        }
    }

}
