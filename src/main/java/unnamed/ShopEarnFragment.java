/*
 * Shows a fixed grid of twelve shopping categories, three per row; tapping one opens a coupon
 * screen for that category. onCreateView inflates the layout and keeps the RecyclerView.
 * onViewCreated then attaches the grid layout and an adapter backed by an initially empty list,
 * and populateShopItems fills that same list and notifies the adapter. Each time the fragment
 * resumes, it reports the screen to Firebase Analytics.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.NewUi.activities.ShowCouponsActivity;
import com.drarinix.models.ShopHomeModel;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class ShopEarnFragment extends Fragment {

    public RecyclerView recyclerView;
    public ShopCategoryAdapter adapter;
    public ArrayList<ShopHomeModel> shopItems;

    public ShopEarnFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_earn_home, container, false);

        // recyclerView is set here because onViewCreated, which runs after this method returns,
        // configures it.
        recyclerView = (RecyclerView) view.findViewById(R.id.frg_shop_earn_recycler_view);
        ImageView banner = (ImageView) view.findViewById(R.id.frg_shop_earn_banner);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // This runs in onResume so the screen is recorded each time the user returns to it, not
        // only when it is first created.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Screen Name", "Shop and Earn Page");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // The adapter keeps this same list object, so items added to shopItems later appear once
        // the adapter is notified.
        shopItems = new ArrayList<>();
        adapter = new ShopCategoryAdapter(shopItems);

        // A fixed size tells the RecyclerView that item changes do not alter its own size, so it
        // can skip a full relayout on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // This call must follow the adapter assignment above, since populateShopItems calls
        // notifyDataSetChanged on that adapter.
        populateShopItems();
    }

    public class ShopCategoryAdapter extends RecyclerView.Adapter<ShopCategoryAdapter.CategoryViewHolder> {

        public ArrayList<ShopHomeModel> items;

        public ShopCategoryAdapter(ArrayList<ShopHomeModel> items) {
            this.items = items;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflation uses the fragment's activity as context; the adapter is an inner class so
            // that it can reach getActivity and startActivity.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.shop_item_layout, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            final ShopHomeModel category = items.get(position);
            // Glide ties this load to the activity's lifecycle, so the load is paused and cleared
            // along with the activity.
            Glide.with(getActivity()).load(category.getImg()).into(holder.image);
            holder.title.setText(category.getTitle());

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ShowCouponsActivity.class);
                    // The extra under key "Category" is the same text shown on the tile, such as
                    // "Clothing".
                    intent.putExtra("Category", category.getTitle());
                    startActivity(intent);

                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView title;
            public RelativeLayout container;

            public CategoryViewHolder(View itemView) {
                super(itemView);

                image = (ImageView) itemView.findViewById(R.id.shop_item_image);
                title = (TextView) itemView.findViewById(R.id.shop_item_text);
                container = (RelativeLayout) itemView.findViewById(R.id.shop_item_ll);
            }
        }
    }

    /**
     * Each call appends all twelve entries again, so the grid would show duplicates. Here it runs
     * once per view creation, on a list that onViewCreated has just made new.
     */
    public final void populateShopItems() {
        shopItems.add(new ShopHomeModel(R.drawable.food_and_beverage, "Food & Beverage"));
        shopItems.add(new ShopHomeModel(R.drawable.mobiles_and_tablets, "Mobiles & Tablets"));
        shopItems.add(new ShopHomeModel(R.drawable.apparel_and_clothing, "Clothing"));
        shopItems.add(new ShopHomeModel(R.drawable.electronics, "Electronics"));
        shopItems.add(new ShopHomeModel(R.drawable.hotels, "Hotels"));
        shopItems.add(new ShopHomeModel(R.drawable.footwear, "Footwear"));
        shopItems.add(new ShopHomeModel(R.drawable.kids_and_children, "Kids & Children"));
        shopItems.add(new ShopHomeModel(R.drawable.health, "Health"));
        shopItems.add(new ShopHomeModel(R.drawable.bags_and_wallet, "Bags & Wallets"));
        shopItems.add(new ShopHomeModel(R.drawable.website_and_domain_registration, "Web Hosting"));
        shopItems.add(new ShopHomeModel(R.drawable.jewellery_and_coins, "Jewellery & Coins"));
        shopItems.add(new ShopHomeModel(R.drawable.gifts_and_flowers, "Gifts & Flowers"));

        adapter.notifyDataSetChanged();
    }
}
