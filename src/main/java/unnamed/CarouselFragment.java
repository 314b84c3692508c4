/*
 * Builds one carousel page that shows either a product or a voucher. newInstance packs the
 * position, scale, blur flag and model into the argument bundle, and stores the price display mode
 * in a static field shared by all instances. onCreateView inflates the layout, creates the image
 * loader, and hands the model to bindProduct or bindVoucher depending on its runtime type. It then
 * applies the scale and, when the page is flagged, the side scale and offset held by
 * CarouselPagerAdapter. Each bind method looks up the widgets for its layout section, fills in
 * text and images, and wires share, purchase and info clicks that add the session user id to the
 * target URL.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lorrivio.carousel.CarouselLinearLayout;

import java.text.DecimalFormat;
import java.util.Currency;

/**
 * Carousel item class.
 */
public class CarouselFragment extends d8 {
    /**
     * Inflated page view, set in onCreateView before either bind method runs. The bind methods
     * look up every widget through it, so calling them earlier throws inside their own try, and
     * the failure is only logged.
     */
    public View rootView;
    /**
     * These view fields are reassigned by whichever bind method runs: they point at voucher
     * widgets in bindVoucher and at product widgets in bindProduct. In the voucher layout,
     * amountView and discountView hold the valid-from and expires-on dates.
     */
    public TextView amountView, discountView, titleView;
    public NetworkImageView merchantLogo, productImage;
    public RelativeLayout shareLayout;
    public Button purchaseButton;
    public TextView descriptionView, merchantNameView,brandNameView, codeView;
    /**
     * Static, so one value is shared by every instance: each newInstance call overwrites it, and
     * bindPriceText reads whatever value was set last when the view is built.
     */
    public static int displayMode=0; // 0 - plain price, 1 - struck-through price, 2 - "Was" prefix, 3 - "Before" prefix

    /**
     * Built in onCreateView from the app request queue and a fresh bitmap cache, then passed to
     * every setImageUrl call in the bind methods.
     */
    public an imageLoader;

    /**
     * Create a instance of CustomView fragment
     *
     */
    public static d8 newInstance(Activity context, int pos, float scale, Object customViewModel, boolean btest, int displayMode1) {
        // Only an ItemModel or a VoucherViewModel is stored under the model key; any other object,
        // or null, leaves the key out, and onCreateView then binds nothing. The display mode is
        // not put in the bundle but written to the static field.
        Bundle b = new Bundle();
        b.putInt("pos", pos);
        b.putFloat("scale", scale);

        if (customViewModel instanceof ItemModel) {
            ItemModel item = (ItemModel) customViewModel;
            b.putParcelable("customviewmodel", item);
        } else if (customViewModel instanceof VoucherViewModel) {
            VoucherViewModel item = (VoucherViewModel) customViewModel;
            b.putParcelable("customviewmodel", item);
        }

        b.putBoolean("IsBlured", btest);
        displayMode = displayMode1;
        // The fragment is created by class name with this bundle as its arguments, which
        // onCreateView reads back.
        return d8.instantiate(context, CarouselFragment.class.getName(), b);
    }

    /**
     * Prints at most two decimals and drops trailing zeros: 12.0 gives "12", 12.5 gives "12.5" and
     * 3.456 gives "3.46".
     */
    public final String formatAmount(double amount) {
        DecimalFormat decimalFormat = new DecimalFormat("0.##");

        return String.valueOf(decimalFormat.format(amount));
    }


    /**
     * Resolves an ISO 4217 code to its symbol for the default locale, so "USD" gives "$" in a US
     * locale. An unknown code throws IllegalArgumentException and a null code throws
     * NullPointerException. Both cases end in the catch, which logs and returns an empty string,
     * so the price prints with no symbol.
     */
    public final String getCurrencySymbol(String isoCode) {
        try {
            Currency currency = Currency.getInstance(isoCode);
            return currency.getSymbol();

        } catch (Exception ex) {
            Log.e("ProductListAdapter", ex.getMessage());
            return "";
        }

    }

    public final void bindVoucher(final VoucherViewModel voucherViewModel){
        try {

            // Switches the shared layout to its coupon section before binding. Every step runs
            // inside one try, so the first exception, such as a null logo URL, skips all later
            // steps, including the share and description click handlers, and is only logged.
            rootView.findViewById(R.id.layout_product_wall).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_coupons).setVisibility(View.VISIBLE);

            amountView=(TextView)rootView.findViewById(R.id.text_view_valid_from);
            discountView=(TextView)rootView.findViewById(R.id.text_view_product_expires_on);
            titleView= (TextView)rootView.findViewById(R.id.text_view_voucher_product_title);
            productImage =(NetworkImageView)rootView.findViewById(R.id.image_view_voucher_merchant_logo);
            shareLayout=(RelativeLayout)rootView.findViewById(R.id.layout_voucher_share);

            codeView= (TextView)rootView.findViewById(R.id.text_view_voucher_code);
            descriptionView=(TextView)rootView.findViewById(R.id.text_view_carousel_voucher_desc_click);

            purchaseButton=(Button)rootView.findViewById(R.id.button_get_deal);

            String productTitle =voucherViewModel.getTitle();

            titleView.setText(productTitle);

            // An empty date gives empty text. A non-empty one goes through formatDate, which
            // throws if the value has no "+" or the text before it is not a number.
            if(!StringChecks.isEmpty(voucherViewModel.getValidFrom())) {
                amountView.setText("Valid from: \n"+ formatDate(voucherViewModel.getValidFrom()));
            }
            else{
                amountView.setText("");
            }

            if(!StringChecks.isEmpty(voucherViewModel.getExpiresOn())) {
                discountView.setText("Expires on: \n"+ formatDate(voucherViewModel.getExpiresOn()));
            }
            else{
                discountView.setText("");
            }


            // The null test comes first so that contains is never called on null. A missing, empty
            // or "No Voucher" code turns the button into a get-deal link; any other code makes the
            // button open the voucher dialog. Both branches hide the code view and its label.
            if(voucherViewModel.getCode() == null || voucherViewModel.getCode().contains("No Voucher") || StringChecks.isEmpty(voucherViewModel.getCode())){
                codeView.setVisibility(View.GONE);
                rootView.findViewById(R.id.text_view_voucher_code_label).setVisibility(View.GONE);
                purchaseButton.setText(getString(StringRes.text_get_deal));

                purchaseButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            String url = voucherViewModel.getUrl();

                            // The session is refreshed before the user id is read. When the id is
                            // non-empty it is appended as a UID parameter with a leading "&", so
                            // it reads as a parameter only if the URL already has a query string.
                            UserSession.refresh();
                            if(!StringChecks.isEmpty(UserSession.getUserId())){
                                UserSession.refresh();
                                url=url.concat("&UID=" + UserSession.getUserId() );
                            }

                            // Failures here, such as a null URL or no app to handle the view
                            // intent, are printed and the tap does nothing.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            getActivity().startActivity(browserIntent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                });
            }
            else {
                codeView.setVisibility(View.GONE);
                rootView.findViewById(R.id.text_view_voucher_code_label).setVisibility(View.GONE);
                // setText with an int takes it as a string resource id, so the button shows the
                // coupon label text.
                purchaseButton.setText(StringRes.text_use_coupon);
                codeView.setText(voucherViewModel.getCode());
                purchaseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            VoucherDialog productDialog=new VoucherDialog(getActivity(), StyleRes.Theme_SDK_Dialog);
                            productDialog.setVoucher(voucherViewModel);
                            productDialog.setCancelable(false);
                            productDialog.show();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                    }
                });
            }


            // Upgrade only a plain http scheme; an https URL is left as it is
            String originalImage =voucherViewModel.getLogoUrl().replaceFirst("^http://", "https://").replace(" ", "%20");

            // The empty test runs on the rewritten string. Spaces were already turned into %20 so
            // the URL can be requested, and an empty URL falls back to the placeholder drawable.
            if (!StringChecks.isEmpty(originalImage)) {
                productImage.setImageUrl((originalImage), imageLoader);
            } else {
                productImage.setImageResource(DrawableIds3.icon_placeholder);

            }

            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Shares the voucher title and deal URL as plain text through the system
                    // chooser, using the same UID suffix rule as the purchase button.
                    String shareUrl = voucherViewModel.getUrl();
                    UserSession.refresh();
                    if(!StringChecks.isEmpty(UserSession.getUserId())){

                        UserSession.refresh();
                        shareUrl=shareUrl.concat("&UID=" + UserSession.getUserId() );
                    }

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, voucherViewModel.getTitle() +"\n"+ shareUrl);
                    sendIntent.setType("text/plain");
                    view.getContext().startActivity(Intent.createChooser(sendIntent, "Share via"));
                }
            });

            descriptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the description opens the voucher's full description in the info
                    // dialog.
                    showInfoDialog(voucherViewModel.getDescription());
                }
            });



        }catch (Exception ex){
            Log.e("CarouselFragment", "Exception in CarouselFragment coupons");
        }
    }

    /**
     * Rewrites amountView's price text according to the static display mode, using the owner value
     * as the currency code and the rating value as the amount. With owner "USD", rating 10.5 and a
     * US locale, mode 0 gives "$ 10.5", mode 2 gives "Was $10.5" and mode 3 gives "Before $10.5".
     * Mode 1 also adds the strike-through flag. Any other mode leaves the text unchanged.
     */
    public final void bindPriceText(ItemModel productItemModel){
        switch (displayMode){
            case 0:
                amountView.setText(getCurrencySymbol(productItemModel.getOwner()) + " " + formatAmount(productItemModel.getRating()));
                break;
            case 1:
                amountView.setText(getCurrencySymbol(productItemModel.getOwner()) + " " + formatAmount(productItemModel.getRating()));
                amountView.setPaintFlags(amountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            case 2:
                amountView.setText("Was " + getCurrencySymbol(productItemModel.getOwner()) + formatAmount(productItemModel.getRating()));
                break;
            case 3:
                amountView.setText("Before "+getCurrencySymbol(productItemModel.getOwner()) +formatAmount(productItemModel.getRating()));
                break;
        }
    }

    /**
     * Takes the digits between the first "(" and the first "+" as epoch milliseconds and formats
     * them as day, short month and year; "x(1234+0000)" yields 1234 ms. A value without "+" makes
     * substring throw, and the calling bind method catches it.
     */
    public final String formatDate(String date){
        String midStr = date.substring(date.indexOf("(")+1,date.indexOf("+"));
        long millis = Long.parseLong(midStr);
        return DateUtils2.formatMillis(millis, "dd MMM yyyy");
    }

    public final void bindProduct(final ItemModel productItemModel){

        try {

            // Hides the coupon section and binds the product widgets. As in bindVoucher, one try
            // wraps every step, so an exception such as a null description or location stops the
            // rest of the binding and is only logged.
            rootView.findViewById(R.id.layout_coupons).setVisibility(View.GONE);

            amountView =(TextView)rootView.findViewById(R.id.text_view_product_amount);
            discountView=(TextView)rootView.findViewById(R.id.text_view_product_discount_amount);
            titleView= (TextView)rootView.findViewById(R.id.text_view_product_title);
            merchantLogo=(NetworkImageView)rootView.findViewById(R.id.image_view_merchant_logo);
            productImage=(NetworkImageView)rootView.findViewById(R.id.image_view_product);
            shareLayout =(RelativeLayout)rootView.findViewById(R.id.layout_share);
            brandNameView=(TextView)rootView.findViewById(R.id.text_view_brand_name);
            merchantNameView=(TextView)rootView.findViewById(R.id.text_view_merchant_name);

            String productTitle =productItemModel.getCategory();

            titleView.setText(productTitle);

            // A zero weight means only one price is shown: amountView is hidden, and discountView
            // shows the rating value centered in the original-amount color.
            if (productItemModel.getWeight() == 0) {
                amountView.setVisibility(View.GONE);
                discountView.setText(getCurrencySymbol(productItemModel.getOwner()) + " " + formatAmount(productItemModel.getRating()));
                discountView.setGravity(Gravity.CENTER);
                discountView.setTextColor(getResources().getColor(ColorRes.text_color_original_amount));

            }
            else {
                // Otherwise discountView shows the weight value as the current price, and
                // amountView shows the rating value struck through.
                discountView.setVisibility(View.VISIBLE);
                discountView.setTextColor(Color.BLACK);
                discountView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                discountView.setText(getCurrencySymbol(productItemModel.getOwner()) + " " + formatAmount(productItemModel.getWeight()));
                amountView.setText(getCurrencySymbol(productItemModel.getOwner()) + " " + formatAmount(productItemModel.getRating()));
                amountView.setPaintFlags(amountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // Runs after the default text above, so for modes 2 and 3 the "Was" or "Before"
                // text replaces it, while the strike-through flag set above stays on.
                bindPriceText(productItemModel);

            }


            // The product image source is chosen in order: description, then image URL, then
            // label. The first two are tested after trimming but passed to the loader untrimmed.
            if(!StringChecks.isEmpty(productItemModel.getDescription().trim()))
            {
                productImage.setImageUrl(productItemModel.getDescription(), imageLoader);
            }
            else if(!StringChecks.isEmpty(productItemModel.getImageUrl().trim()))
            {
                productImage.setImageUrl(productItemModel.getImageUrl(), imageLoader);
            }
            else{
                productImage.setImageUrl(productItemModel.getLabel(), imageLoader);
            }

            // Upgrade only a plain http scheme; an https URL is left as it is
            String logoImage = productItemModel.getLocation().replaceFirst("^http://", "https://");
            // An empty location falls back to the placeholder logo.
            if (!StringChecks.isEmpty(logoImage)) {
                merchantLogo.setImageUrl(logoImage, imageLoader);
            } else {
                merchantLogo.setImageResource(DrawableIds3.icon_placeholder);
            }

            merchantNameView.setText(productItemModel.getMerchantName());
            brandNameView.setText(productItemModel.getType());

            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Shares the category text and product URL as plain text, adding the UID
                    // parameter when a user id is set.
                    String shareUrl=productItemModel.getUrl();
                    UserSession.refresh();
                    if(!StringChecks.isEmpty(UserSession.getUserId())){

                        UserSession.refresh();
                        shareUrl=shareUrl.concat("&UID=" + UserSession.getUserId() );
                    }

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, productItemModel.getCategory() +"\n"+ shareUrl);
                    sendIntent.setType("text/plain");
                    view.getContext().startActivity(Intent.createChooser(sendIntent, "Share via"));
                }
            });


            // The purchase button opens the product URL in a viewing app with the same UID suffix;
            // errors are printed and the tap is ignored.
            rootView.findViewById(R.id.button_purchase).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    try {
                        String url = productItemModel.getUrl();
                        UserSession.refresh();
                        if(!StringChecks.isEmpty(UserSession.getUserId())){

                            UserSession.refresh();
                            url=url.concat("&UID=" + UserSession.getUserId() );
                        }

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getActivity().startActivity(browserIntent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

            });


        }catch (Exception ex){
            Log.e("CarouselFragment", "Exception in CarouselFragment for products");
        }
    }

    public void showInfoDialog(String infoString)
    {
        // Shows a cancelable dialog with the given text; its OK button only cancels it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("More Information");
        // Add the buttons
        builder.setMessage(infoString)
                .setCancelable(true)
                .setNeutralButton("OK", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Returns no view when there is no container. Otherwise the order matters: the layout is
     * inflated and the image loader built before the bind methods run, because they read rootView
     * and imageLoader, and scaling runs after binding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        rootView = inflater.inflate(LayoutRes2.carousel_fragment, container, false);

        // A new cache is created for each view, so cached bitmaps are not shared between carousel
        // pages.
        BitmapLruCache bitmapLruCache = new BitmapLruCache();

        imageLoader = new an(RequestQueueProvider.getRequestQueue(getActivity()), bitmapLruCache);

        this.getArguments().getInt("pos");

        // The model's runtime type picks the layout section. Without a stored model neither bind
        // method runs, and only the scaling below is applied.
        if (this.getArguments().getParcelable("customviewmodel") instanceof ItemModel) {
            final ItemModel productItemModel = this.getArguments().getParcelable("customviewmodel");
            bindProduct(productItemModel);
        }
        else if(this.getArguments().getParcelable("customviewmodel") instanceof VoucherViewModel) {
            final VoucherViewModel voucherViewModel = this.getArguments().getParcelable("customviewmodel");
            bindVoucher(voucherViewModel);
        }

        final CarouselLinearLayout root = (CarouselLinearLayout)rootView.findViewById(R.id.root);
        float scale = this.getArguments().getFloat("scale");
        // The scale given to newInstance is applied to the root carousel layout before any side
        // adjustments.
        root.setScaleBoth(scale);
        boolean b = this.getArguments().getBoolean("IsBlured");

        // Pages flagged as blurred also get the side scale and offset currently held by
        // CarouselPagerAdapter.
        if ( b ) {
            BlurHelper.applySideScale(root, CarouselPagerAdapter.getSideScale());

            BlurHelper.applySideOffset(root, CarouselPagerAdapter.getSideOffset());
        }
        return rootView;
    }
}
