/*
 * Shows a horizontal row of twelve news categories under a toolbar. onCreate fills the categories
 * list in a fixed order and hands it to the inner CategoryAdapter. It then scrolls the row and
 * selects category "5" with a toast. Tapping an item calls onCategorySelected with a one-based id
 * taken from the item's position, so each id depends on the order in populateCategories.
 */
package com.drarinix.NewUi.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.models.CategoriesModel.CategoriesModel;

import java.util.ArrayList;

import unnamed.AppInitializer;

public class NewsActivity extends AppCompatActivity{

    public Toolbar toolbar;
    public RecyclerView categoriesList;
    public ArrayList<CategoriesModel> categories;

    /**
     * Order matters, because each category's one-based id is its place in this list. For example,
     * Auto is 1, Entertainment is 5 and Lifestyle is 12. Titles come from string resources, so
     * they follow the app's locale.
     */
    public final void populateCategories(){
        categories.add(new CategoriesModel(R.drawable.automobile,getString(R.string.auto)));
        categories.add(new CategoriesModel(R.drawable.business,getString(R.string.business)));
        categories.add(new CategoriesModel(R.drawable.cricket,getString(R.string.cricket)));
        categories.add(new CategoriesModel(R.drawable.books,getString(R.string.education)));
        categories.add(new CategoriesModel(R.drawable.entertainment,getString(R.string.entertainment)));
        categories.add(new CategoriesModel(R.drawable.heartbeat,getString(R.string.health)));
        categories.add(new CategoriesModel(R.drawable.offbeat,getString(R.string.offbeat)));
        categories.add(new CategoriesModel(R.drawable.speech,getString(R.string.politics)));
        categories.add(new CategoriesModel(R.drawable.sports_icon,getString(R.string.sports)));
        categories.add(new CategoriesModel(R.drawable.technology,getString(R.string.technology)));
        categories.add(new CategoriesModel(R.drawable.worldwide,getString(R.string.world)));
        categories.add(new CategoriesModel(R.drawable.lifestyle_icon, getString(R.string.lifestyle)));
    }

    /**
     * Receives the one-based category id as a string, from onCreate and from item taps.
     */
    public void onCategorySelected(String categoryId){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so its setup is in place before the activity's own
        // creation steps.
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }

        toolbar = (Toolbar)findViewById(R.id.act_news_toolbar);
        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.act_news_container);
        categoriesList = (RecyclerView)findViewById(R.id.act_news_categories);

        // getSupportActionBar refers to this toolbar only after setSupportActionBar has been
        // called.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        categoriesList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // The list is created before populateCategories and before the adapter, which reads it on
        // every bind and count.
        categories = new ArrayList<>();

        populateCategories();
        categoriesList.setAdapter(new CategoryAdapter());
        categoriesList.smoothScrollToPosition(5);
        // Id "5" is Entertainment, at index 4, which is the category the toast names.
        onCategorySelected("5");
        Toast.makeText(this, "Showing news for Entertainment", Toast.LENGTH_SHORT).show();
    }

    /**
     * Items are read straight from the activity's categories list, so later changes to that list
     * appear only after the adapter is notified.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        @Override
        public void onBindViewHolder(NewsActivity.CategoryAdapter.CategoryViewHolder holder, final int position) {
            final CategoriesModel c = categories.get(position);

            holder.icon.setImageResource(c.getDrawable());
            holder.title.setText(c.getTitle());
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts the zero-based position captured at bind time into the one-based
                    // id. Position 0 (Auto) gives "1".
                    onCategorySelected(String.valueOf(position+1));
                    Toast.makeText(NewsActivity.this, "Showing news for "+c.getTitle(), Toast.LENGTH_SHORT).show();
                }
            });

        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because the RecyclerView attaches each row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_layout, parent, false);
            return new CategoryViewHolder(v);
        }

        /**
         * Looks up the row's three views once, when the holder is created, so binding does not
         * search the view tree again.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            public ImageView icon;
            public TextView title;
            public LinearLayout root;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView)itemView.findViewById(R.id.category_icon);
                title = (TextView)itemView.findViewById(R.id.category_title);
                root = (LinearLayout)itemView.findViewById(R.id.category_root);
            }
        }
    }
}
