/*
 * Builds the wallet screen. It binds views in onCreateView, then in onViewCreated fills them from
 * PreferenceStore (name, email, balance, photo, monthly total). In the same method it starts two
 * Retrofit fetches: up to four gift-card brands and the featured games, each shown in a horizontal
 * list. It also loads a native banner ad and sets click listeners; every button except the gaming
 * "more" one first checks the network. The add-money dialog caps a deposit at 5000 minus the
 * stored monthly total and starts AddMoneyActivity with request code 1. onActivityResult handles
 * that code by hiding the monthly card and rereading the balance. The ad object lives from
 * onViewCreated to onDestroyView.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.GamingAndTinder.AllGamingFragment;
import com.drarinix.GamingAndTinder.ListAdapters.GamingListAdapter;
import com.drarinix.GamingAndTinder.Models.AllGamesModel;
import com.drarinix.NewUi.Wallet.WalletTransactionActivity;
import com.drarinix.NewUi.activities.AddMoneyActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.models.GiftCardModels.AllBrandsResponse;
import com.drarinix.models.GiftCardModels.BrandModel;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.firebase.crash.FirebaseCrash;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WalletFragment extends Fragment {

    //voucher list
    public RecyclerView voucherList;
    public LinearLayout addMoneyButton;
    /**
     * Created in onViewCreated, so it is null until then; the click handlers and onActivityResult
     * that read it run only after that point.
     */
    public PreferenceStore prefs;
    public TextView usernameText;
    public TextView amountText, emailText;
    public CircleImageView profilePicture;
    public LinearLayout voucherMoreButton;
    public LinearLayout transactionHistoryButton;
    public LinearLayout billMoreButton;
    public LinearLayout prepaidButton, postpaidButton, dthButton, electricityButton;
    public CardView monthlyBalanceCard;
    /**
     * Holds the ad view that showNativeBannerAd inflates and adds when an ad finishes loading.
     */
    public NativeAdLayout adContainer;
    public LinearLayout adView;
    public RecyclerView gamingGrid;
    public LinearLayout gamingMoreButton;
    public LinearLayout convertMoneyButton;
    /**
     * Set to a fresh ad in onViewCreated and cleared in onDestroyView; onAdLoaded compares against
     * it to drop callbacks that arrive too late.
     */
    public NativeBannerAd nativeBannerAd;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so this initialization is done before any view of
        // this fragment is built.
        AppInitializer.init(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // passing the container only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);

        // These references are used in onViewCreated and in later callbacks; an id missing from
        // the layout gives null and fails when a listener or text is set on it.
        voucherList = view.findViewById(R.id.frag_wallet_voucher_list);
        addMoneyButton = view.findViewById(R.id.frag_wallet_add_money);
        convertMoneyButton = view.findViewById(R.id.frag_home_convert_money);
        usernameText = view.findViewById(R.id.frag_wallet_username);
        emailText = view.findViewById(R.id.frag_wallet_email);
        amountText = view.findViewById(R.id.frag_wallet_amount);
        voucherMoreButton = view.findViewById(R.id.frag_wallet_voucher_more);
        transactionHistoryButton = view.findViewById(R.id.frag_wallet_transaction_history);
        profilePicture = view.findViewById(R.id.frag_wallet_profile_picture);
        prepaidButton = view.findViewById(R.id.frag_home_mobile_item_prepaid);
        postpaidButton = view.findViewById(R.id.frag_home_mobile_postpaid);
        dthButton = view.findViewById(R.id.frag_home_dth_item);
        electricityButton = view.findViewById(R.id.frag_home_electricity_item);
        billMoreButton = view.findViewById(R.id.frag_wallet_bill_more);
        monthlyBalanceCard = view.findViewById(R.id.monthly_balance_card);
        adContainer = view.findViewById(R.id.native_banner_ad_container);
        gamingGrid = view.findViewById(R.id.gaming_grid);
        gamingMoreButton = view.findViewById(R.id.frag_gaming_more);


        return view;
    }

    @Override
    public void onDestroyView() {
        // The ad is made again in onViewCreated when the view comes back.
        if (nativeBannerAd != null) {
            // Destroying releases the ad's resources, and nulling the field makes the null check
            // in onAdLoaded ignore a load that finishes after the view is gone.
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuilt each time the view is created, so values are reread on every return to this
        // screen.
        prefs = new PreferenceStore(getContext());

        // The cast assumes the host is HomeScreenNewActivity; any other host throws
        // ClassCastException on Lollipop and later, while older versions skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((HomeScreenNewActivity) getActivity()).applyStatusBarColor(R.color.mantle_start_color);
        }

        // A new ad is made for each view. The listener is attached before loadAd so the
        // asynchronous onAdLoaded cannot be missed.
        nativeBannerAd = new NativeBannerAd(getContext(), "YOUR_PLACEMENT_ID");
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load

            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    // Ignores the callback once the field was cleared by onDestroyView or replaced
                    // by a newer ad, so no ad is inflated into a dead container; any exception
                    // while showing it is swallowed.
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    showNativeBannerAd(nativeBannerAd);
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression

            }
        });
        nativeBannerAd.loadAd();


        // The adapter is set only when the brand fetch succeeds; without network no fetch starts
        // and the list stays empty.
        voucherList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (AppUtils.isNetworkAvailable(getContext())) {
            loadBrands();
        }
        addMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    showAddMoneyDialog();
                } else {
                    Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        convertMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    NavigationHelper.startConvertPoints(getContext());
                } else {
                    Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        usernameText.setText(prefs.getUser());
        emailText.setText(prefs.getEmail());
        String walletBalance = prefs.getBalance();
        // An empty stored balance shows "₹ 0.0"; otherwise the stored string is shown as is, e.g.
        // "120.5" becomes "₹ 120.5".
        if (walletBalance.isEmpty()) {
            amountText.setText("₹ 0.0");
        } else {
            amountText.setText("₹ " + walletBalance);
        }
        RequestCreator loader = null;
        // Without a stored photo the bundled default avatar is shown. Otherwise the URL is loaded
        // while skipping Picasso's disk and memory caches, so a new photo stored under the same
        // URL is fetched fresh each time.
        if (prefs.getPhoto().equals("")) {
            loader = Picasso.with(getContext()).load(R.drawable.default_avatar).placeholder(R.drawable.default_avatar);

        } else {
            Log.i("WalletFragment", "loadData:  " + prefs.getPhoto());
            loader = Picasso.with(getContext()).load(prefs.getPhoto()).placeholder(R.drawable.default_avatar).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE);

        }

        // The default avatar placeholder is displayed until the chosen request finishes.
        loader
                .into(profilePicture);

        voucherMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    ((HomeScreenNewActivity) getActivity()).showFragment(new GiftCardsFragment());
                } else {
                    Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        billMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    ((HomeScreenNewActivity) getActivity()).showFragment(new BillsFragment());
                } else {
                    Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Unlike loadBrands, this is called without a network check; a failed request reaches the
        // empty failure callback and the grid gets no adapter.
        loadGamingGames();

        prepaidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    NavigationHelper.startPrepaidMobile(getContext());
                } else {
                    Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        postpaidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    NavigationHelper.startMobilePayments(getContext());
                } else {
                    Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    NavigationHelper.startDthPayments(getActivity());
                } else {
                    Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        electricityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    NavigationHelper.startElectricityPayments(getContext());
                } else {
                    Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        transactionHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    Intent intent = new Intent(getContext(), WalletTransactionActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This is the only button here that opens its screen without checking the network first.
        gamingMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((HomeScreenNewActivity) getActivity()).showFragment(new AllGamingFragment());

            }
        });

        // The card is only made visible here, when the stored monthly total parses to exactly 0
        // (e.g. "0" or "0.0"); onActivityResult hides it. Text that is not a number makes
        // parseFloat throw NumberFormatException.
        if (Float.parseFloat(prefs.getWalletMonth()) == 0f) {
            monthlyBalanceCard.setVisibility(View.VISIBLE);
        }
    }


    // voucher fetch

    public final void loadBrands() {
        // The request is asynchronous; the callbacks below run later and touch voucherList
        // directly.
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getActivity());
        GiftCardApi brandsApi = restAdapter.create(GiftCardApi.class);
        brandsApi.getAllBrands(new Callback<AllBrandsResponse>() {
            @Override
            public void success(AllBrandsResponse allBrandsResponse, Response response) {
                // The list is filled only for HTTP 200 with result "success". Any other status or
                // result, or any exception such as a null brand list, leaves the list unchanged,
                // and the catch only writes a log line.
                if (response.getStatus() == 200) {
                    try {
                        if (allBrandsResponse.getResult().equals("success")) {
                            ArrayList<BrandModel> brands = new ArrayList<>();
                            // Skips brands whose total_vouchers is "0" and stops once four are
                            // kept. For counts "0","3","0","5","2","7","1" it keeps the 2nd, 4th,
                            // 5th and 6th brands.
                            for (int i = 0; i < allBrandsResponse.getBrands().size(); i++) {
                                BrandModel brand = allBrandsResponse.getBrands().get(i);
                                if (brand.getTotal_vouchers().equals("0")) continue;
                                if (brands.size() >= 4) break;
                                brands.add(brand);
                            }

                            voucherList.setAdapter(new BrandsAdapter(brands, getContext(), true, false));
                        }
                    } catch (Exception ex) {
                        Log.i("WalletFragment", "success: ");
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }


    //gaming fetch

    public final void loadGamingGames() {
        // Same asynchronous pattern as loadBrands; the grid's layout manager and adapter are both
        // set only in the success path.
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getContext());
        GamesApi gamesApi = restAdapter.create(GamesApi.class);
        gamesApi.allGames(new Callback<AllGamesModel>() {
            @Override
            public void success(AllGamesModel allGamesResponse, Response response) {
                if (response.getStatus() == 200) {
                    try {
                        // A null item list sets nothing. Any exception, such as a null featured
                        // flag on an item, is swallowed, which also leaves the grid without an
                        // adapter.
                        if (allGamesResponse.getAllGamesItems() != null) {
                            gamingGrid.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                            ArrayList<AllGamesModel.AllGamesItem> featuredItems = new ArrayList<>();
                            for (AllGamesModel.AllGamesItem item : allGamesResponse.getAllGamesItems()) {
                                // Only items whose flag is exactly "1" are kept; flags "1","0","1"
                                // give two featured items, in response order.
                                if (item.getIsFeatured().equals("1")){
                                    featuredItems.add(item);
                                }
                            }
                            gamingGrid.setAdapter(new GamingListAdapter(featuredItems, getContext(), true));
                        }
                    } catch (Exception ex) {

                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


    /**
     * Shows the add-money dialog and checks the amount the user enters.
     */
    public final void showAddMoneyDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View addMoneyView = layoutInflater.inflate(R.layout.add_money_layout, null);
        alertDialogBuilder.setView(addMoneyView);
        final ImageView closeLayout = (ImageView) addMoneyView.findViewById(R.id.add_money_layout_close);
        final Button continueButton = (Button) addMoneyView.findViewById(R.id.add_money_layout_continue);
        final TextView rs250 = (TextView) addMoneyView.findViewById(R.id.add_money_layout_250);
        final TextView rs500 = (TextView) addMoneyView.findViewById(R.id.add_money_layout_500);
        final TextView rs1000 = (TextView) addMoneyView.findViewById(R.id.add_money_layout_1000);
        final EditText walletAmount = (EditText) addMoneyView.findViewById(R.id.add_money_layout_wallet_amount);
        TextView maxAmount = addMoneyView.findViewById(R.id.add_money_max_amount);
        // Computes the remaining monthly allowance: a stored monthly total of "3200" gives 1800.0,
        // and a total of "5000" or more gives zero or less.
        final float remaining = 5000f - Float.parseFloat(prefs.getWalletMonth());

        // When nothing remains, the error is set on the field and the max-amount label keeps its
        // layout text; the message contains the remaining value itself.
        if (remaining <=0){
            walletAmount.setError("You cannot add more than "+String.valueOf(remaining)+" in one month into your wallet");
        }else{
            maxAmount.setText("₹"+String.valueOf(remaining));
        }

        // The quick-pick amounts only fill the field; the check on Continue still applies to them.
        rs250.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walletAmount.setText("250");
            }
        });

        rs500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walletAmount.setText("500");
            }
        });

        rs1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walletAmount.setText("1000");
            }
        });


        final AlertDialog dialog = alertDialogBuilder.create();
        // Window size, background, gravity and animation are set on the created dialog before
        // show, so it opens full width at the bottom with a transparent backdrop.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideUp;
        dialog.show();

        //listeners
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a toast. Otherwise the text goes to Integer.parseInt,
                // which throws NumberFormatException for anything that is not a whole number, e.g.
                // "250.5", and nothing here catches it.
                if (!walletAmount.getText().toString().isEmpty()) {
                    walletAmount.setError(null);
                    int intAmount = Integer.parseInt(walletAmount.getText().toString());
                    // The bounds are inclusive. With remaining 1800.0, 5 and 1800 pass while 4 and
                    // 1801 fail. When remaining is below 5, no whole amount passes.
                    if (intAmount >= 5 && intAmount <= remaining) {
                        dialog.dismiss();
                        Intent intent = new Intent(getContext(), AddMoneyActivity.class);
                        // The amount is passed as the original entered string under the key
                        // "amount". Request code 1 is the one onActivityResult checks for.
                        intent.putExtra("amount", walletAmount.getText().toString());
                        startActivityForResult(intent, 1);

                    } else {
                        walletAmount.setError("Amount should be between ₹5 and ₹" + String.valueOf(remaining));
                    }

                } else {
                    Toast.makeText(getContext(), "Please enter an amount to proceed", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public final void showNativeBannerAd(NativeBannerAd nativeBannerAd) {
        try {
            // Clears any previous view binding of this ad before the views are registered again
            // below.
            nativeBannerAd.unregisterView();

            // Add the ad view to your activity layout
            LayoutInflater inflater = LayoutInflater.from(getContext());
            adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, adContainer, false);
            adContainer.addView(adView);

            // Create native UI using the ad metadata.
            RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
            // The ad-choices control is built against the ad and its NativeAdLayout container,
            // then placed first in its own slot after clearing older children.
            AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeBannerAd, adContainer);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space, so the banner layout does not
            // shift when there is no call to action.
            nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Only the title and call-to-action button react to clicks; the icon view is passed
            // separately so the ad can draw its icon.
            nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

        } catch (Exception ex) {
            // Errors are only logged, not rethrown; the container keeps whatever was added before
            // the exception.
            FirebaseCrash.log(ex.getMessage() + " Stack trace: " + ex.getStackTrace());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is checked, not resultCode. A cancelled AddMoneyActivity also
        // hides the monthly card and rereads the stored balance, with the same empty-balance rule
        // as onViewCreated.
        if (requestCode == 1) {
            monthlyBalanceCard.setVisibility(View.GONE);
            String walletBalance = prefs.getBalance();
            if (walletBalance.isEmpty()) {
                amountText.setText("₹ 0.0");
            } else {
                amountText.setText("₹ " + walletBalance);
            }
        }
    }
}
