/*
 * Builds the Earn screen. onCreateView inflates the layout and looks up its views. onViewCreated
 * fills the featured-offer grid, banner slider and best-offers grid from the server and wires each
 * shortcut button. onResume fetches the two promotion banners again each time the screen returns.
 * Network actions are gated on AppUtils.isNetworkAvailable, and offline button taps show a "No
 * internet connection" toast. A type 004 promotion banner opens its URL with request code 5 and
 * stores its points and offer name in fields, which onActivityResult reads to report the promotion
 * through sendPromotionDone.
 */
package unnamed;

import com.drarinix.fragment.ToroFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adscendmedia.sdk.ui.OffersActivity;
import com.ayetstudios.publishersdk.AyetSdk;
import com.brirora.R;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.models.BestOffers;
import com.drarinix.models.BestOffersArray;
import com.drarinix.models.DesiofferItem;
import com.drarinix.models.DialogInFeed;
import com.drarinix.models.OffersModelNew;
import com.drarinix.models.ResponseModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ss.com.bannerslider.Slider;
import ss.com.bannerslider.event.OnSlideClickListener;

public class EarnFragment extends Fragment {
    public RecyclerView shopList,bestOffersList;

    public LinearLayout bestOffersBrowseMore;
    public LinearLayout shopEarnBrowseMore;
    public LinearLayout adgateButton, ayetButton;
    public LinearLayout adscendButton,wannaAdsButton,offerToroButton,peanutLabsButton;
    public LinearLayout spinWheelButton, solveEarnButton, playEarnButton;
    public LinearLayout dailyActivities;
    /**
     * Set in onAttach; loadPromotionDialog checks it for null, but the loaders and click handlers
     * in onViewCreated use it directly.
     */
    public Context context;
    public RelativeLayout firstPromotionHolder, secondPromotionHolder;
    public LinearLayout bestOffersHolder;
    public ImageView referEarnBanner, monthlyContestBanner;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs app-wide initialisation with the attaching context before the fragment stores and
        // uses it.
        AppInitializer.init(context);
        this.context=context;
    }

    /**
     * Featured, active offers shown in both the shop grid and the slider. Slide click positions
     * index into this list, so it must stay in the same order as the slider.
     */
    public ArrayList<BestOffers> bestOffers;

    /**
     * Offer name and points of the last type 004 banner the user tapped, kept until
     * onActivityResult sends them to the server.
     */
    public String offerNameText;
    public String pointsText;



    public Slider slider;
    public ImageView banner1;
    public ImageView banner2;

    /**
     * Only looks up views here; data loading and click wiring wait for onViewCreated, which
     * dereferences every field set below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_earn, container, false);

        shopList = (RecyclerView)view.findViewById(R.id.frag_shop_shoplist);
        slider = (Slider)view.findViewById(R.id.frag_shop_slider);
        banner2 = (ImageView)view.findViewById(R.id.frg_home_feed_banner_iv_2);
        banner1 = (ImageView)view.findViewById(R.id.frg_home_feed_banner_iv);
        bestOffersList = (RecyclerView)view.findViewById(R.id.frag_home_best_offers);
        bestOffersBrowseMore = (LinearLayout)view.findViewById(R.id.frag_home_best_offers_browse_more);
        firstPromotionHolder = (RelativeLayout)view.findViewById(R.id.first_promotion_holder);
        secondPromotionHolder = (RelativeLayout)view.findViewById(R.id.second_promotion_holder);
        referEarnBanner = (ImageView)view.findViewById(R.id.refer_earn_banner);
        monthlyContestBanner = (ImageView)view.findViewById(R.id.monthly_contest_banner);
        adgateButton = (LinearLayout)view.findViewById(R.id.adgate);
        ayetButton = (LinearLayout)view.findViewById(R.id.ayet);
        adscendButton = (LinearLayout)view.findViewById(R.id.adscend);
        wannaAdsButton = (LinearLayout)view.findViewById(R.id.wannaAds);
        peanutLabsButton = (LinearLayout)view.findViewById(R.id.peanutlabs);
        offerToroButton = (LinearLayout)view.findViewById(R.id.offerToro);
        dailyActivities = (LinearLayout)view.findViewById(R.id.frag_home_daily_activities);
        shopEarnBrowseMore = (LinearLayout)view.findViewById(R.id.frag_home_shop_earn_browse_more);
        spinWheelButton = (LinearLayout)view.findViewById(R.id.spinwheel);
        solveEarnButton = (LinearLayout)view.findViewById(R.id.solveearn);
        playEarnButton = (LinearLayout)view.findViewById(R.id.playearn);
        bestOffersHolder = (LinearLayout)view.findViewById(R.id.frag_home_best_offers_holder);
        return view;
    }

    /**
     * Replaces the activity's fragment container with the offer's detail screen and adds the
     * change to the back stack, so Back returns to this screen.
     */
    public void openOfferDetail(DesiofferItem desiofferItem){
        OfferDetailFragment offerDetail = new OfferDetailFragment(desiofferItem);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack("back");
        transaction.replace(R.id.act_home_new_fragment_container, offerDetail);
        transaction.commit();
    }

    public void goToScreen(String screenName){
        Log.i("EarnFragment", "goToScreen: function getting called");
        ScreenNavigator.navigate(screenName,getContext());
    }

    /**
     * Reports a completed promotion to the server; the API call takes points first and offer name
     * second. Both callbacks show a message and discard any exception raised while showing it.
     */
    private void sendPromotionDone(final String offerName, String points){
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getActivity());
        ApiService apiService = restAdapter.create(ApiService.class);
        Callback<ResponseModel> apiServiceCallback = new Callback<ResponseModel>() {
            @Override
            public void success(ResponseModel responseModel, Response response) {
                try {
                    AppUtils.showMessage(getActivity(), responseModel.getMessage());
                } catch (Exception e) {

                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    AppUtils.showMessage(getActivity(), "Could not claim promotion, please try again.");
                } catch (Exception e) {

                }
            }
        };
        apiService.promotionDone(points,offerName,apiServiceCallback);

    }

    /**
     * Fetches offers, keeps only the featured ones and shows them in the shop grid and the banner
     * slider. bestOffers is replaced with an empty list before the request, so a repeated call
     * starts fresh. A failed request is ignored, leaving both views unfilled.
     */
    private void loadBestOffers(){
        bestOffers = new ArrayList<>();

        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getActivity());
        MemeService memeService = restAdapter.create(MemeService.class);
        Callback<BestOffersArray> showBestOffer =new Callback<BestOffersArray>() {
            @Override
            public void success(BestOffersArray bestOffersArray, Response response) {
                // Any exception in this block, such as from a null offer list, is logged and the
                // rest of the setup is skipped.
                try{
                    ArrayList<BestOffers> offers = bestOffersArray.getOffers();
                    Log.i("EarnFragment", "success: arrayListSize: "+ offers.size());
                    for(int i = 0; i<offers.size();i++){
                        BestOffers currentOffer = offers.get(i);
                        // An offer whose is_active is "0" is removed from the response list, and i
                        // is stepped back so the element that slid into slot i is checked next.
                        // For example, [A inactive, B] removes A at i = 0, i becomes -1, and the
                        // loop increments back to 0 to test B. A missing is_active flag counts as
                        // active.
                        if (currentOffer.getIs_active() != null && currentOffer.getIs_active().equals("0")){
                            offers.remove(i);
                            i--;
                            continue;
                        }
                        // Only offers with is_featured equal to "1" are kept; a missing flag means
                        // not featured.
                        if(currentOffer.getIs_featured() != null && currentOffer.getIs_featured().equals("1")){
                            bestOffers.add(currentOffer);
                        }
                    }
                     shopList.setAdapter(new OfferAdapter(bestOffers, getContext()));
                    slider.setAdapter(new BannerAdapter(getActivity(), bestOffers));
                    slider.setOnSlideClickListener(new OnSlideClickListener() {
                        @Override
                        public void onSlideClick(int i) {
                            // Slider position i maps straight to bestOffers, the same list given
                            // to the BannerAdapter.
                            BestOffers offer =  bestOffers.get(i);
                            NavigationHelper.startCouponDetail(getContext(),offer.getStore_id());
                        }
                    });
                }catch (Exception e){
                    Log.i("EarnFragment", "success: Exception : "+e.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        };
        memeService.showBestOffers(showBestOffer);
    }

    private void loadOffers(){
        // The best-offers grid gets its three-column layout before the request, so the adapter set
        // in the callback has a layout manager.
        bestOffersList.setLayoutManager(new GridLayoutManager(context, 3));
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getActivity());
        ApiService apiService = restAdapter.create(ApiService.class);
        Callback<OffersModelNew> apiServiceCallback;
        apiServiceCallback = new Callback<OffersModelNew>() {
            @Override
            public void success(OffersModelNew responseModel, Response response) {
                try {
                    // A result other than "success" (compared ignoring case) shows the server's
                    // message instead of offers.
                    if (responseModel.getResult().equalsIgnoreCase("success")) {

                        // An empty offer list hides the whole best-offers section.
                        if(responseModel.getDesioffer().size() == 0){
                            bestOffersHolder.setVisibility(View.GONE);
                        }else{
                            final ArrayList<DesiofferItem> dealList = new ArrayList<>();
                            // The server list is reversed in place and its first three items
                            // taken, so the grid shows the last three server entries in reverse
                            // order. For example, [a, b, c, d, e] becomes [e, d, c, b, a] and the
                            // grid gets e, d, c. With fewer than three entries, all of them are
                            // shown.
                            Collections.reverse(responseModel.getDesioffer());
                            for (int i = 0; i < 3 && i < responseModel.getDesioffer().size(); i++) {
                                dealList.add(responseModel.getDesioffer().get(i));
                                Log.i("EarnFragment","best offers sponsorname "+dealList.get(i).getSponsor());

                            } Log.i("EarnFragment","best offers checking arrayList Size"+dealList.size());
                            BestOffersAdapter adapter = new BestOffersAdapter(getActivity(), dealList);
                            bestOffersList.setAdapter(adapter);
                            // Taps are mapped by adapter position into dealList, which holds the
                            // same items passed to the adapter, and open the offer detail screen.
                            bestOffersList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), bestOffersList, new ItemClickCallback() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    DesiofferItem desiofferItem = dealList.get(position);
                                    openOfferDetail(desiofferItem);
                                }
                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            }));
                        }
                    } else {
                        AppUtils.showError(getActivity(), responseModel.getMessage());
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void failure(RetrofitError error) {
                try{
                    // A 403 shows an access-denied message with the HTTP reason and returns. When
                    // there is no HTTP response, as on a network error, getResponse() is null and
                    // the resulting exception is caught, so the generic error below is shown
                    // instead.
                    if (Integer.valueOf(error.getResponse().getStatus()) == 403) {
                        AppUtils.showAccessDenied(getActivity(), error.getResponse().getReason());
                        return;
                    }
                }catch(Exception e){

                }
                // Checked because the callback may arrive after the fragment has left its
                // activity, when getActivity() returns null.
                if (getActivity() != null)
                    AppUtils.showError(getActivity(), "Unable to load offers. Please try again.");
            }
        };
        apiService.getOffers(apiServiceCallback);
    }

    /**
     * Fetches the two promotion banners, each with an image URL, a response code and a navigation
     * target. Code "000" passes the target to ScreenNavigator for an in-app screen. "003" opens it
     * as a URI with ACTION_VIEW. "004" does the same but waits for the result so the promotion can
     * be reported. Any other code sets no click handler.
     */
    private void loadPromotionDialog(){
        // context is null before onAttach, in which case nothing is requested.
        if(context!=null){
            try {
                RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(context);
                MemeService memeService = restAdapter.create(MemeService.class);
                Callback<DialogInFeed> promotionCallback =new Callback<DialogInFeed>() {
                    @Override
                    public void success(final DialogInFeed dialogInFeed, Response response) {
                        try{
                            // A missing image URL hides the first promotion's container, but the
                            // response-code check below still runs.
                            if (dialogInFeed.getImg_url() != null) {
                                Picasso.with(getContext())
                                        .load(dialogInFeed.getImg_url())
                                        .placeholder(R.drawable.placeholder_rectangle)
                                        .into(banner1);
                            }else{
                                firstPromotionHolder.setVisibility(View.GONE);
                            }

                            // A null response code throws here; the exception is caught below, and
                            // the second banner's setup is skipped as well.
                            if (dialogInFeed.getResponseCode().equals("000")) {
                                banner1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToScreen(dialogInFeed.getNavigationScreen());
                                    }
                                });
                            } else if (dialogInFeed.getResponseCode().equals("003")) {
                                banner1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(dialogInFeed.getNavigationScreen()));
                                        startActivity(i);
                                    }
                                });
                            } else if(dialogInFeed.getResponseCode().equals("004")) {
                                banner1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(dialogInFeed.getNavigationScreen()));
                                        // The fields are written at tap time, so if both banners
                                        // are type 004, the one tapped last is the one reported.
                                        pointsText = dialogInFeed.getPoints();
                                        offerNameText = dialogInFeed.getOffername();
                                        startActivityForResult(i, 5);
                                    }
                                });
                            }
                            // Same handling as the first banner, using the second set of image,
                            // code, target, points and offer name.
                            if (dialogInFeed.getImg_url2() == null) {
                                secondPromotionHolder.setVisibility(View.GONE);
                            }else{
                                Picasso.with(getContext())
                                        .load(dialogInFeed.getImg_url2())
                                        .placeholder(R.drawable.placeholder_rectangle)
                                        .into(banner2);
                            }

                            if (dialogInFeed.getResponseCode2().equals("000")) {
                                banner2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToScreen(dialogInFeed.getNavigationScreen2());
                                    }
                                });
                            } else if (dialogInFeed.getResponseCode2().equals("003")) {
                                banner2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(dialogInFeed.getNavigationScreen2()));
                                        startActivity(i);
                                    }
                                });
                            } else if (dialogInFeed.getResponseCode2().equals("004")) {
                                banner2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(dialogInFeed.getNavigationScreen2()));
                                        pointsText = dialogInFeed.getPoints2();
                                        offerNameText = dialogInFeed.getOffername2();
                                        startActivityForResult(i, 5);
                                    }
                                });
                            }
                        }catch (Exception e){
                            // Errors during banner setup are only logged, and the failure callback
                            // does nothing, so a failed request leaves the banners unchanged.
                            Log.i("EarnFragment", "success: "+e.getMessage());
                        }
                    }
                    @Override
                    public void failure(RetrofitError error) {
                    }
                };
                memeService.showDialog(promotionCallback);
            }catch (Exception e){
                Log.i("EarnFragment", "showDialog: Exception caught: "+e.getMessage());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the promotion is reported whenever the activity launched
        // for request 5 returns. The values come from the fields set in the tapped banner's click
        // handler.
        if (requestCode == 5) { // Send to backend now
            sendPromotionDone(offerNameText,pointsText);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Records this fragment in Firebase Analytics as the Earn Page screen each time it becomes
        // visible.
        FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(getActivity(), "Screen Name", "Earn Page");

        // Banners are reloaded on every resume, unlike the offer lists, which load once per view
        // in onViewCreated.
        if(AppUtils.isNetworkAvailable(context)) loadPromotionDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From Lollipop on, the host activity is cast to HomeScreenNewActivity to set a white
        // status bar; any other host activity throws a ClassCastException here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            HomeScreenNewActivity activity = (HomeScreenNewActivity) getActivity();
            activity.applyStatusBarColor(R.color.white);
        }
        Handler handler = new Handler();
        // The shop grid gets its three-column layout here, while loadOffers sets up the
        // best-offers grid itself.
        shopList.setLayoutManager(new GridLayoutManager(getContext(),3));

        // Network availability is checked separately for each load, and neither load is retried
        // later if the device is offline now.
        if(AppUtils.isNetworkAvailable(context)) loadBestOffers();
        if(AppUtils.isNetworkAvailable(context)) loadOffers();

        // Each shortcut below follows the same pattern: act only when the network is available,
        // otherwise show a short toast. Several of them cast the host activity to
        // HomeScreenNewActivity and call its showFragment.
        bestOffersBrowseMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(context)) {
                    NavigationHelper.startOffers(context,"Best Offers");
                }else {
                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        shopEarnBrowseMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(context)) {
                    NavigationHelper.startShopping(context);
                }else {
                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        adgateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(context)) {
                    ((HomeScreenNewActivity) getActivity()).showFragment(new AdGateFragment());
                }else {
                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        adscendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(context)) {
                    // Opens the SDK's offer wall activity for the current user, whose id is read
                    // from PreferenceStore.
                    String publisherId = "YOUR_PUBLISHER_ID";
                    String adwallId = "YOUR_ADWALL_ID";
                    String userId  = new PreferenceStore(getActivity()).getUId();
                    Intent adsIntent = OffersActivity.getIntentForOfferWall(getActivity(), publisherId,
                            adwallId, userId);
                    startActivity(adsIntent);
                }else {
                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        wannaAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(context)) {
                    ((HomeScreenNewActivity) getActivity()).showFragment(new WannadsFragment());
                }else {
                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ayetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(context)) {
                    // This SDK shows its offer wall from the Application object rather than from
                    // the fragment or activity.
                    AyetSdk.showOfferwall(getActivity().getApplication());
                }else {
                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        offerToroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(context)) {
                    ((HomeScreenNewActivity) getActivity()).showFragment(new ToroFragment());
                }else {
                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        peanutLabsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(context)) {
                    ((HomeScreenNewActivity) getActivity()).showFragment(new PeanutWebFragment());
                }else {
                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dailyActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(context)) {
                    NavigationHelper.startActivities(getContext());
                }else {
                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        spinWheelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(context)) {
                    NavigationHelper.startSpinAndEarn(context);
                }else {
                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        solveEarnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(context)) {
                    NavigationHelper.startSolveAndEarn(context);
                }else {
                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        playEarnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(context)) {
                    NavigationHelper.startPlayEarn(context);
                }else {
                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        referEarnBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(context)) {
                    ((HomeScreenNewActivity) getActivity()).showFragment(new ReferEarnFragment());
                }else {
                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        monthlyContestBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(context)) {
                    ((HomeScreenNewActivity) getActivity()).showFragment(new ContestFragment2());
                }else {
                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
