/*
 * Binds a list of product items to recycled grid rows, each inflated from one row layout.
 * setProducts must run before the adapter is queried, since getCount reads the list directly.
 * getView takes a reused row's ViewHolder from its tag, then fills in text, price and images.
 * Images load through a network loader that the adapter builds once with its own bitmap cache. The
 * share and purchase click handlers capture the row's item and append the session's user id to its
 * link, then either share the text or open the link with the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class ProductGridAdapter extends ProductListAdapter {

    /**
     * Set only by setProducts. If it is null, getCount throws, while getView catches the failure
     * and logs it.
     */
    public List<ItemModel> products;
    /**
     * Overwritten on every getView call, so after a pass it holds only the logo url of the last
     * row bound.
     */
    public String secureUrl;
    public Activity activity;

    /**
     * A value of 1 makes a non-empty item label override the image chosen from the description or
     * url.
     */
    public int columnCount;
    public int displayMode;
    public LayoutInflater inflater;
    public NetworkImageLoader imageLoader;

    public ProductGridAdapter(Activity activity, int columnCount, int displayMode) {
        this.activity = activity;
        this.columnCount = columnCount;
        this.displayMode = displayMode;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        BitmapLruCache imageCache = new BitmapLruCache();
        // One loader and cache per adapter instance, used by every row's product image and
        // merchant logo.
        imageLoader = new NetworkImageLoader(RequestQueueProvider.getRequestQueue(activity), imageCache);
    }

    public static Activity getActivity(ProductGridAdapter adapter) {
        return adapter.activity;
    }

    public void setProducts(List<ItemModel> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position returns null; rows are bound from products inside getView instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {

            final ViewHolder holder;
            // A null convertView means a fresh row. It is inflated once, its children are looked
            // up and stored in the tag, so later reuse skips the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(LayoutRes2.item_grid_view, null);
                convertView.setTag(holder);
                holder.amount = (TextView) convertView.findViewById(ViewIds.text_view_product_amount);
                holder.title = (TextView) convertView.findViewById(ViewIds.text_view_product_title);
                holder.discountAmount = (TextView) convertView.findViewById(ViewIds.text_view_product_discount_amount);
                holder.image = (NetworkImageView) convertView.findViewById(ViewIds.image_view_product);
                holder.purchaseButton = (Button) convertView.findViewById(ViewIds.button_purchase);
                holder.merchantLogo = (NetworkImageView) convertView.findViewById(ViewIds.image_view_merchant_logo);
                ImageView shareImageView = (ImageView) convertView.findViewById(ViewIds.image_view_share);
                holder.shareLayout = (RelativeLayout) convertView.findViewById(ViewIds.layout_share);
                holder.brandName = (TextView) convertView.findViewById(ViewIds.text_view_brand_name);
                holder.merchantName = (TextView) convertView.findViewById(ViewIds.text_view_merchant_name);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ItemModel item = products.get(position);


            //update the text views
            String title = item.getCategory();
            holder.title.setText(title);

            // A weight of 0 hides the discount line and shows the rating as the amount. Clearing
            // the strike-through flag removes one that a recycled row carried.
            if (item.getWeight() == 0) {
                holder.discountAmount.setVisibility(View.GONE);

                holder.amount.setText(getCurrencySymbol(item.getOwner()) + " " + formatDecimal(item.getRating()));
                holder.amount.setPaintFlags(holder.amount.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.discountAmount.setVisibility(View.VISIBLE);
                // The discount line shows the weight with the owner's currency symbol, and the
                // amount text is left to bindPriceText with the display mode.
                holder.discountAmount.setText(getCurrencySymbol(item.getOwner()) + " " + formatDecimal(item.getWeight()));

                bindPriceText(item, holder.amount, displayMode);
            }

            // The image source is chosen in order: description, then url, then label. A null
            // description or url is skipped like an empty one.
            if(item.getDescription() != null && !StringChecks.isEmpty(item.getDescription().trim())) {
                holder.image.setImageUrl(item.getDescription(), imageLoader);
            } else if(item.getUrl() != null && !StringChecks.isEmpty(item.getUrl().trim())) {
                holder.image.setImageUrl(item.getUrl(), imageLoader);
            } else {
                holder.image.setImageUrl(item.getLabel(), imageLoader);
            }


            // This runs after the chain above, so with one column a non-empty label wins: for
            // description "a" and label "b", the final image url is "b".
            if (columnCount == 1 && !StringChecks.isEmpty(item.getLabel())) {
                holder.image.setImageUrl(item.getLabel(), imageLoader);
            }

            secureUrl = item.getStartTime() == null ? "" : item.getStartTime().replace("http://", "https://");
            if (!StringChecks.isEmpty(secureUrl)){
                holder.merchantLogo.setTag(secureUrl);
                holder.merchantLogo.setImageUrl(secureUrl, imageLoader);
            } else {
                // An empty url shows the default image, also on every later layout pass.
                holder.merchantLogo.setDefaultImageResId(DrawableIds3.icon_placeholder);
                holder.merchantLogo.setImageUrl(null, imageLoader);
            }

            holder.brandName.setText(item.getType());
            holder.merchantName.setText(item.getLocation());

            // Listeners are reassigned on each bind, so a recycled row acts on its current item
            // rather than the item from an earlier bind.
            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shareThisLink = item.getEndTime();
                    // The session is loaded before the user id is read. With a non-empty id,
                    // "&UID=" and the id are appended, so link "a?p=1" with id "42" becomes
                    // "a?p=1&UID=42".
                    UserSession.load();
                    if (!StringChecks.isEmpty(UserSession.getUserId())) {
                        UserSession.load();
                        shareThisLink = shareThisLink.concat("&UID="+UserSession.getUserId());
                    }
                    shareText(v, item.getCategory() + "\n" + shareThisLink);
                }
            });

            holder.purchaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception, such as from a null link or from no activity handling the
                    // view intent, is printed and the click does nothing else.
                    try {
                        String url = item.getEndTime();
                        UserSession.load();
                        if (!StringChecks.isEmpty(UserSession.getUserId())) {
                            UserSession.load();
                            url = url.concat("&UID="+UserSession.getUserId());
                        }
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getActivity(ProductGridAdapter.this).startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch(Exception e) {
            // Only the position is logged and the row is returned as far as it was bound. If
            // inflation threw, convertView is still null and null is returned.
            Log.e("ProductGridAdapter", "Exception in product grid adapter at position " + position);
        }

        return convertView;
    }

    /**
     * Caches one row's child views; it is created with the row and kept in that row's tag.
     */
    public class ViewHolder {
        public TextView title;
        public TextView amount;
        public TextView discountAmount;
        public NetworkImageView image;
        public NetworkImageView merchantLogo;
        public RelativeLayout shareLayout;
        public Button purchaseButton;
        public TextView merchantName;
        public TextView brandName;
    }
}
