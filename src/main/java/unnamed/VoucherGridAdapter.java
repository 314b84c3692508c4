/*
 * Fills grid cells with vouchers: title, valid-from and expiry dates, a merchant logo loaded over
 * the network, and buttons to get the deal, share it or read its description. getView reuses a
 * cell through a ViewHolder kept in the view's tag and rebinds every field for the voucher at that
 * position. A voucher without a code opens its URL through an ACTION_VIEW intent, with the user id
 * appended when one is known. A voucher with a code opens a VoucherDialog instead. setVouchers
 * must be called before the grid asks for items, since getCount reads the list directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

/*
* This class is used to get the data from the List and
* show them in grid view
*/
public class VoucherGridAdapter extends ProductListAdapter {

    @SuppressWarnings("rawtypes")
    public List<VoucherViewModel> vouchers;
    public Activity activity;
    public LayoutInflater inflater;
    /**
     * Each adapter builds its own BitmapLruCache but takes the request queue from
     * RequestQueueProvider.
     */
    public CachedImageLoader imageLoader;
    /**
     * Overwritten on every getView call, so it holds the URL of the cell bound last.
     */
    public String imageUrl;

    public VoucherGridAdapter(Activity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        BitmapLruCache bc = new BitmapLruCache();
        imageLoader = new CachedImageLoader(RequestQueueProvider.getRequestQueue(activity), bc);
    }

    public static Activity getActivity(VoucherGridAdapter adapter) {
        return adapter.activity;
    }

    @SuppressWarnings("rawtypes")
    public void setVouchers(List<VoucherViewModel> vouchers) {
        this.vouchers = vouchers;
    }

    @Override
    public int getCount() {
        // Requires setVouchers to have been called; a null list throws here.
        return vouchers.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position gives a null item and id 0, so nothing can be looked up or kept stable
        // through these.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public View getView(final int position, View view, ViewGroup viewGroup) {
        try {
            ViewHolder holder;
            final VoucherViewModel voucher = vouchers.get(position);
            // A fresh cell is inflated without a parent, and each child is looked up once and kept
            // in the holder stored as the view's tag.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(LayoutRes2.item_voucher_grid_view, null);
                view.setTag(holder);

                holder.validFromView = (TextView) view.findViewById(ViewIds.text_view_valid_from);
                holder.productTitleView = (TextView) view.findViewById(ViewIds.text_view_voucher_product_title);
                holder.expiresOnView = (TextView) view.findViewById(ViewIds.text_view_product_expires_on);
                holder.getDealButton = (Button) view.findViewById(ViewIds.button_get_deal);
                holder.voucherCodeView = (TextView) view.findViewById(ViewIds.text_view_voucher_code);
                holder.logoView = (NetworkImageView) view.findViewById(ViewIds.image_view_merchant_logo);
                ImageView shareView = (ImageView) view.findViewById(ViewIds.image_view_share);
                holder.shareLayout = (RelativeLayout) view.findViewById(ViewIds.layout_voucher_share);
                holder.productDescView = (TextView) view.findViewById(ViewIds.text_view_product_desc_click);
                holder.voucherCodeLabel = (TextView) view.findViewById(ViewIds.text_view_voucher_code_label);
            } else {
                // A recycled cell may still show another voucher, so every field below is set on
                // each pass.
                holder = (ViewHolder) view.getTag();
            }

            String title = voucher.getTitle();
            holder.productTitleView.setText(title);
            // A null or empty date clears the text so a recycled cell does not keep the previous
            // voucher's date.
            if (!StringChecks.isNullOrEmpty(voucher.getValidFrom())) {
                holder.validFromView.setText("Valid from: \n"+formatDate(voucher.getValidFrom()));
            } else {
                holder.validFromView.setText("");
            }
            if (!StringChecks.isNullOrEmpty(voucher.getExpiresOn())) {
                holder.expiresOnView.setText("Expires on: \n"+formatDate(voucher.getExpiresOn()));
            } else {
                holder.expiresOnView.setText("");
            }
            // A voucher counts as having no code when the code is null, empty or contains "No
            // Voucher".
            if (StringChecks.isNullOrEmpty(voucher.getVoucherCode()) || voucher.getVoucherCode().contains("No Voucher")) {
                holder.voucherCodeView.setVisibility(View.GONE);
                holder.voucherCodeLabel.setVisibility(View.GONE);
                holder.getDealButton.setText(activity.getString(StringIds.text_get_deal));
                holder.getDealButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String couponURL = voucher.getUrl();
                            UserSession.getInstance();
                            if (!StringChecks.isNullOrEmpty(UserSession.getUserId())) {
                                UserSession.getInstance();
                                couponURL = couponURL.concat("&UID=" + UserSession.getUserId());
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(couponURL));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                holder.getDealButton.setText(activity.getString(StringIds.text_use_coupon));

                // In this branch the code views are hidden as well; the dialog is given the whole
                // voucher.
                holder.voucherCodeLabel.setVisibility(View.GONE);
                holder.voucherCodeView.setVisibility(View.GONE);
                holder.getDealButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // With setCancelable(false), the back key and touches outside do not
                            // dismiss the dialog.
                            VoucherDialog dialog = new VoucherDialog(activity, StyleIds.Theme_SDK_Dialog);
                            dialog.setVoucher(voucher);
                            dialog.setCancelable(false);
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            imageUrl = voucher.getImageUrl();
            if (imageUrl != null) {
                imageUrl=imageUrl.replace("http://","https://");
                imageUrl=imageUrl.replace(" ","%20");
            }
            if (!StringChecks.isNullOrEmpty(imageUrl)) {
                // The tag records which URL this cell is showing.
                holder.logoView.setTag(imageUrl);
                holder.logoView.setImageUrl(imageUrl, imageLoader);
            } else {
                // Empty URL: show the placeholder so a recycled view drops the previous logo, also
                // on every later layout pass.
                holder.logoView.setDefaultImageResId(DrawableIds3.icon_placeholder);
                // Passing a null URL makes the view show the default image set just above.
                holder.logoView.setImageUrl(null, imageLoader);
            }

            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = voucher.getUrl() == null ? "" : voucher.getUrl();
                    UserSession.getInstance();
                    if (!StringChecks.isNullOrEmpty(text) && !StringChecks.isNullOrEmpty(UserSession.getUserId())) {
                        UserSession.getInstance();
                        text = text.concat("&UID=" + UserSession.getUserId());
                    }
                    text = voucher.getTitle() + "\n" + text;
                    shareText(v, text);
                }
            });
            holder.productDescView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The description is passed on as is, even when it is null.
                    String text = voucher.getDescription();
                    showDescription(text,activity);
                }
            });
        } catch (Exception e) {
            // The exception is swallowed. If it happens before a fresh cell is inflated, view is
            // still null and null is returned.
            Log.e("CouponGridAdapter", "Error in showing coupons grid view at position " + position);
        }
        return view;
    }

    /**
     * Holds the child views of one cell so recycled cells skip findViewById.
     */
    public class ViewHolder {
        public TextView productTitleView;
        public TextView validFromView;
        public TextView expiresOnView;
        public Button getDealButton;
        public TextView voucherCodeLabel;
        public TextView voucherCodeView;
        public NetworkImageView logoView;
        public TextView productDescView;
        public RelativeLayout shareLayout;


    }

}
