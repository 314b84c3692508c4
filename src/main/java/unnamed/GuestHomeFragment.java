/*
 * Builds the home screen shown to a guest user. onCreateView binds the layout's views to fields,
 * and onActivityCreated then sets up the list layout managers, starts loading a native banner ad,
 * fires several Retrofit requests and wires many tiles to showMemberPopup, which offers
 * registration. Each request callback writes into fields bound in onCreateView, so every load
 * method assumes that method has already run. The featured deals list auto-scrolls through the
 * shared scrollPosition counter, driven by a Handler loop started in loadDeals, or by a Timer task
 * when timerEnabled is set. onDestroyView stops that loop and releases the ad.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.GamingAndTinder.AllGamingFragment;
import com.drarinix.GamingAndTinder.ListAdapters.GamingListAdapter;
import com.drarinix.GamingAndTinder.Models.AllGamesModel;
import com.drarinix.NewUi.activities.CouponDetailActivity;
import com.drarinix.NewUi.activities.GuestActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.NewUi.activities.HowToEarnActivity;
import com.drarinix.activity.RegisterActivity;
import com.drarinix.models.BestOffers;
import com.drarinix.models.BestOffersArray;
import com.drarinix.models.Deals.DealItem;
import com.drarinix.models.Deals.SingleDealItem;
import com.drarinix.models.DialogInFeed;
import com.drarinix.models.GiftCardModels.AllBrandsResponse;
import com.drarinix.models.GiftCardModels.BrandModel;
import com.drarinix.models.GiftCardModels.GiftPromotionModel;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ss.com.bannerslider.Slider;
import ss.com.bannerslider.event.OnSlideClickListener;

public class GuestHomeFragment extends Fragment {

    /**
     * Views bound in onCreateView. They stay null until it runs, and the load callbacks and click
     * listeners below dereference them without checks.
     */
    public Slider slider;
    public LinearLayout dthLayout;
    public LinearLayout mobilePrepaidLayout;
    public LinearLayout electricityLayout;
    public LinearLayout postpaidLayout;
    public LinearLayout landlineLayout;
    public LinearLayout waterLayout;
    public LinearLayout broadbandLayout;
    public LinearLayout gasLayout;
    public LinearLayout socialGoLayout;
    public RecyclerView shopList;
    public LinearLayout browseMoreLayout;
    public ImageView earnPointsBanner;
    public ImageView referEarnBanner;
    public ImageView learnBanner;
    public ImageView monthlyContestBanner;
    public RecyclerView giftCardsList;
    public Button giftCardsBrowseMoreButton;
    public RecyclerView dealsGrid;
    public Button dealsViewAllButton;
    public RecyclerView featuredDeals;
    public LinearLayout giftCardsLayout;
    public LinearLayout topOffersLayout;
    public LinearLayout redeemLayout;
    public LinearLayout earnLayout;
    public LinearLayout dealsLayout;
    public LinearLayout socializeLayout;
    public LinearLayout walletLayout;
    public LinearLayout payBillsLayout;
    public TextView pointCount;
    public CardView promotionalBanner;
    public ImageView bannerImage;

    /**
     * The container gets the inflated ad layout from inflateBannerAd. nativeAdView holds the most
     * recently inflated unit. nativeBannerAd is created in onActivityCreated, then destroyed and
     * nulled in onDestroyView.
     */
    public NativeAdLayout nativeAdContainer;
    public LinearLayout nativeAdView;
    public NativeBannerAd nativeBannerAd;

    public RecyclerView gamingCardsList;
    public Button gamingBrowseMoreButton;
    public ImageView gamingBanner;

    /**
     * Gates the Timer-based auto-scroll in onStart. The Handler loop in loadDeals runs whatever
     * this flag holds.
     */
    public boolean timerEnabled = false;
    /**
     * A fresh Timer is created on each onStart while timerEnabled is set, and onStop cancels it.
     */
    public Timer bannerTimer;
    /**
     * Next adapter position to scroll featuredDeals to. Both BannerScrollTask and the Handler loop
     * in loadDeals read it and post-increment it, so they share one cursor.
     */
    public int scrollPosition = 0;

    /**
     * Active, featured offers built by loadBestOffers. The slider's click listener indexes this
     * list by slide position, so it must stay the same list that was handed to the slider adapter.
     */
    public ArrayList<BestOffers> bestOffers;
    /**
     * Set in onAttach. showMemberPopup, the network checks and loadHomePromotion use this field
     * rather than getContext().
     */
    public Context context;

    /**
     * One handler for the featured deals loop. onDestroyView and repeated loadDeals calls can then
     * drop every pending post with removeCallbacksAndMessages(null).
     */
    private final Handler dealsScrollHandler = new Handler();

    /**
     * Lets the ad listener compare the ad it was notified about with the one the fragment
     * currently holds.
     */
    public static NativeBannerAd getBannerAd(GuestHomeFragment fragment) {
        return fragment.nativeBannerAd;
    }

    /**
     * Forwards to inflateBannerAd with the given ad.
     */
    public static void showNativeBannerAd(GuestHomeFragment fragment, NativeBannerAd nativeBannerAd) {
        fragment.inflateBannerAd(nativeBannerAd);
    }

    /**
     * Mutates each offer in place, replacing every "<br>" in its description with a newline, and
     * returns the same list object. For example, "Flat 10%<br>Min order" becomes two lines. A null
     * description makes replace throw a NullPointerException, which the try block in
     * loadBestOffers catches.
     */
    public ArrayList<BestOffers> formatOfferDescriptions(ArrayList<BestOffers> list) {
        for (int i = 0; i < list.size(); i++) {
            BestOffers item = list.get(i);
            item.setOffer_desc(item.getOffer_desc().replace("<br>", "\n"));
            list.set(i, item);
        }
        return list;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppInitializer.initialize(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        referEarnBanner = view.findViewById(R.id.refer_earn_banner);
        browseMoreLayout = view.findViewById(R.id.frag_home_shop_earn_browse_more);
        earnPointsBanner = view.findViewById(R.id.earn_points_banner);
        monthlyContestBanner = view.findViewById(R.id.monthly_contest_banner);
        learnBanner = view.findViewById(R.id.frag_shop_learn_banner);
        pointCount = view.findViewById(R.id.frag_home_new_pointcount);
        mobilePrepaidLayout = view.findViewById(R.id.frag_home_mobile_item_prepaid);
        dthLayout = view.findViewById(R.id.frag_home_dth_item);
        electricityLayout = view.findViewById(R.id.frag_home_electricity_item);
        postpaidLayout = view.findViewById(R.id.frag_home_mobile_postpaid);
        landlineLayout = view.findViewById(R.id.frag_home_landline);
        waterLayout = view.findViewById(R.id.frag_home_water);
        broadbandLayout = view.findViewById(R.id.frag_home_broadband);
        gasLayout = view.findViewById(R.id.frag_home_gas);
        slider = view.findViewById(R.id.frag_shop_slider);
        shopList = view.findViewById(R.id.frag_shop_shoplist);
        RecyclerView trendingPosts = view.findViewById(R.id.frag_home_trending_posts);
        socialGoLayout = view.findViewById(R.id.frag_home_social_go);
        giftCardsList = view.findViewById(R.id.frag_shop_gift_cards_list);
        giftCardsBrowseMoreButton = view.findViewById(R.id.frag_home_gift_cards_browse_more);
        LinearLayout homeWalletLayout = view.findViewById(R.id.frag_home_wallet);
        topOffersLayout = view.findViewById(R.id.top_offers);
        giftCardsLayout = view.findViewById(R.id.gift_cards);
        payBillsLayout = view.findViewById(R.id.pay_bills);
        earnLayout = view.findViewById(R.id.earn);
        dealsLayout = view.findViewById(R.id.deals);
        socializeLayout = view.findViewById(R.id.socialize);
        walletLayout = view.findViewById(R.id.wallet);
        redeemLayout = view.findViewById(R.id.redeem);
        featuredDeals = view.findViewById(R.id.featured_deals);
        dealsGrid = view.findViewById(R.id.deals_grid);
        dealsViewAllButton = view.findViewById(R.id.deals_view_all);
        promotionalBanner = view.findViewById(R.id.home_promotional_banner);
        bannerImage = view.findViewById(R.id.banner_image);
        nativeAdContainer = view.findViewById(R.id.native_banner_ad_container);
        gamingCardsList = view.findViewById(R.id.frag_shop_gaming_cards_list);
        gamingBrowseMoreButton = view.findViewById(R.id.frag_home_gaming_browse_more);
        gamingBanner = view.findViewById(R.id.gaming_banner);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getContext())
                .setCurrentScreen(getActivity(), "Screen Name", "Guest Home Fragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (timerEnabled) {
            bannerTimer = new Timer();
            bannerTimer.schedule(new BannerScrollTask(featuredDeals.getChildCount()), 0, 3000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Timer timer = bannerTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        dealsScrollHandler.removeCallbacksAndMessages(null);
        if(nativeBannerAd!=null) {
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }
        super.onDestroyView();
    }


    /**
     * Timer task that runs on the Timer's background thread and posts each scroll to the UI
     * thread. With itemCount 3, the ticks scroll to 0, 1 and 2. The fourth tick finds
     * scrollPosition at 3 and only resets it to 0, so the fifth tick scrolls to 0 again.
     */
    public class BannerScrollTask extends TimerTask {

        public final int itemCount;

        public BannerScrollTask(int childCount) {
            super();
            itemCount = childCount;
            Log.i("GuestHomeFragment", "BannerListTimer: " + childCount);
        }

        @Override
        public void run() {
            // If the fragment is detached, getActivity() returns null and the resulting exception
            // is caught and logged, so the Timer keeps running.
            try {
                if (scrollPosition < itemCount) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The increment happens on the UI thread, while the bound check above
                            // runs on the Timer thread.
                            featuredDeals.smoothScrollToPosition(scrollPosition++);
                        }
                    });
                } else {
                    scrollPosition = 0;
                }
            } catch (Exception e) {
                Log.i("GuestHomeFragment", "run: Exception Caught" + e.getMessage());
            }
        }
    }


    /**
     * Makes flings settle with an item centred. A RecyclerView accepts only one fling listener, so
     * attaching a second helper to the same list throws an IllegalStateException.
     */
    public void attachSnapHelper(RecyclerView recyclerView) {
        new LinearSnapHelper().attachToRecyclerView(recyclerView);

    }


    public final void inflateBannerAd(NativeBannerAd ad) {
        // Clears any views registered for an earlier ad before new ones are registered. Each call
        // also adds another inflated unit to nativeAdContainer without removing the previous one.
        ad.unregisterView();
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // Add the banner ad view to the container
            nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdContainer, false);
            nativeAdContainer.addView(nativeAdView);
            // Create native UI using the ad metadata.
            RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
            // The AdOptionsView goes at index 0 of the cleared choices container, so only one
            // options view is shown in this unit.
            AdOptionsView adOptionsView = new AdOptionsView(getContext(), ad, nativeAdContainer);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            // Get views from the ad.
            TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
            TextView nativeSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
            AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
            // Setting the Text.
            nativeAdCallToAction.setText(ad.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when an ad has no call to action.
            nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(ad.getAdvertiserName());
            nativeSocialContext.setText(ad.getAdSocialContext());
            sponsoredLabel.setText(ad.getSponsoredTranslation());
            // Views that respond to clicks on the ad
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Registering a touch event.
            ad.registerViewForInteraction(nativeAdView, nativeAdIcon, clickableViews);
        } catch (Exception e) {
            // Any failure while building the ad view is sent to Firebase Crash with its stack
            // trace instead of crashing the screen.
            FirebaseCrash.log(e.getMessage() + " stack trace: " + Log.getStackTraceString(e));
        }


    }


    public final void loadFeaturedBrands() {
        // Requests the featured gift card brands and fills giftCardsList. A failure leaves the
        // list empty, and parsing errors are logged with a fixed message only.
        RestAdapter restAdapater = RestAdapterFactory.createLoggingRestAdapter(getActivity());
        GiftCardApi giftAPI = restAdapater.create(GiftCardApi.class);
        giftAPI.getFeaturedBrands(new Callback<AllBrandsResponse>() {
            @Override
            public void success(AllBrandsResponse allBrandsResponse, Response response) {
                if (response.getStatus() == 200) {
                    try {
                        // Only a 200 status with a result of "success" fills the list. Any other
                        // result leaves the grid as it was.
                        if (allBrandsResponse.getResult().equals("success")) {
                            // at most four brands that still have vouchers
                            ArrayList<BrandModel> list = new ArrayList<>();
                            for (int i = 0; i < allBrandsResponse.getBrands().size(); i++) {
                                BrandModel item = allBrandsResponse.getBrands().get(i);
                                // Brands whose voucher count is the string "0" are skipped. With
                                // counts "5","0","2","1","3","7", the first, third, fourth and
                                // fifth brands are kept.
                                if (!item.getTotal_vouchers().equals("0")) {
                                    // The break is reached only when a fifth eligible brand turns
                                    // up, so the list never holds more than four.
                                    if (list.size() >= 4) {
                                        break;
                                    } else {
                                        list.add(item);
                                    }
                                }
                            }

                            BrandsAdapter adapter = new BrandsAdapter(list, getContext(), false, true);
                            giftCardsList.setAdapter(adapter);
                        }

                    } catch (Exception e) {
                        Log.i("GuestHomeFragment", "success: ");
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });


    }

    public final void loadPaypalPromotion() {
        // Fetches a promotion for learnBanner. When it qualifies, it replaces the
        // HowToEarnActivity click listener set in onActivityCreated, because that listener is
        // installed before this request is made.
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getContext());
        GiftCardApi giftCardApi = restAdapter.create(GiftCardApi.class);
        giftCardApi.paypalPromotion(new Callback<GiftPromotionModel>() {
            @Override
            public void success(GiftPromotionModel giftPromotionModel, Response response) {
                if (response.getStatus() == 200) {
                    try {
                        // Either a non-empty message or a non-null image URL qualifies. A null
                        // message throws here and is swallowed by the empty catch, so the banner
                        // keeps its earlier image and listener.
                        if (giftPromotionModel.getMessage().length() > 0 || giftPromotionModel.getImg_url() != null) {
                            Picasso.with(getContext()).load(giftPromotionModel.getImg_url()).placeholder(R.drawable.placeholder_rectangle).into(learnBanner);
                            learnBanner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Assumes the host is GuestActivity. Any other host throws a
                                    // ClassCastException when the banner is tapped, outside the
                                    // try block.
                                    final GuestActivity activity = (GuestActivity) getActivity();
                                    activity.showFragment(new GiftCardsFragment());
                                }
                            });

                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    public final void loadBestOffers() {

        bestOffers = new ArrayList<>();
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getActivity());
        MemeService OffersApi = restAdapter.create(MemeService.class);

        OffersApi.showBestOffers(new Callback<BestOffersArray>() {
            @Override
            public void success(BestOffersArray bestOffersArray, Response response) {
                if (response.getStatus() == 200) {
                    try {
                        // The response list itself is modified: inactive offers are removed from
                        // it while it is being iterated.
                        ArrayList<BestOffers> arrayListSize = bestOffersArray.getOffers();
                        Log.i("GuestHomeFragment", "success: arrayListSize: " + arrayListSize.size());
                        for (int i = 0; i < arrayListSize.size(); i++) {
                            final BestOffers bestOffer = arrayListSize.get(i);

                            // After a removal, the next offer shifts into index i, so i is stepped
                            // back. For example, with [A inactive, B active], A is removed at i=0,
                            // i becomes -1, the loop increments it to 0 and B is read.
                            if (bestOffer.getIs_active().equals("0")) {
                                arrayListSize.remove(i);
                                i--;
                                continue;
                            }

                            // Only active offers whose featured flag is "1" reach the slider and
                            // the shop list. Active offers that are not featured are dropped.
                            if (bestOffer.getIs_featured().equals("1")) {
                                bestOffers.add(bestOffer);
                            }
                        }

                        // replace <br> with line breaks in the descriptions
                        bestOffers = formatOfferDescriptions(bestOffers);

                        // The slider and shopList share the bestOffers list. The slider advances
                        // every 5000 ms and wraps from the last slide back to the first.
                        slider.setAdapter(new BannerAdapter(getActivity(), bestOffers));
                        slider.setInterval(5000);
                        slider.setLoopSlides(true);

                        //offers (recycler view)
                        OfferAdapter offerAdapter = new OfferAdapter(bestOffers, getContext());

                        shopList.setAdapter(offerAdapter);
                        slider.setOnSlideClickListener(new OnSlideClickListener() {
                            @Override
                            public void onSlideClick(int position) {

                                // The position maps straight to bestOffers because that list is
                                // the same one given to BannerAdapter.
                                final BestOffers item = bestOffers.get(position);

                                Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
                                // putExtra accepts the offer only because BestOffers is Parcelable
                                // or Serializable. CouponDetailActivity reads it under the key
                                // "Offer_item".
                                intent.putExtra("Offer_item", item);
                                startActivity(intent);

                            }
                        });
                    } catch (Exception e) {
                        Log.i("GuestHomeFragment", "success: Exception : " + e.getMessage());
                    }


                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

    }


    public final void loadDeals() {
        // Fills the horizontal featuredDeals list and starts its auto-scroll loop. The response
        // status is not checked, and a failure leaves the list empty with no loop started.
        DealsService dealsService = RestAdapterFactory.createLoggingRestAdapter(getContext()).create(DealsService.class);

        dealsService.getDeals(new Callback<ArrayList<DealItem>>() {
            @Override
            public void success(final ArrayList<DealItem> deals, Response response) {
                final DealsAdapter2 dealsAdapter2 = new DealsAdapter2(deals, getContext());
                featuredDeals.setAdapter(dealsAdapter2);
                // Runs on every successful response, so a second loadDeals call would attach a
                // second snap helper to the same list.
                attachSnapHelper(featuredDeals);

                // The runnable reposts itself every 3000 ms on the main looper. It skips the
                // scroll while getActivity() is null but keeps rescheduling until the view is destroyed.
                final Handler handler = dealsScrollHandler;
                // Drops any loop left from an earlier loadDeals call, so only one chain of posts
                // keeps moving scrollPosition.
                handler.removeCallbacksAndMessages(null);
                final Runnable scrollBannerAction = new Runnable() {
                    @Override
                    public void run() {
                        // When already on the UI thread, runOnUiThread runs this at once, so the
                        // increment lands before the next tick checks the bound.
                        featuredDeals.smoothScrollToPosition(scrollPosition++);
                    }
                };

                // auto-scroll the featured deals every 3 seconds, wrapping around at the end
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("GuestHomeFragment", "run: cursor: " + scrollPosition);
                        // With 4 deals, the ticks scroll to 0, 1, 2 and 3. On the fifth tick
                        // scrollPosition equals 4, so it resets to 0 and scrolls to 0 on that same
                        // tick.
                        if (scrollPosition == deals.size())
                            scrollPosition = 0;
                        if (GuestHomeFragment.this.getActivity() != null)
                            GuestHomeFragment.this.getActivity().runOnUiThread(scrollBannerAction);
                        // Reposts unconditionally, so the loop ends only through
                        // removeCallbacksAndMessages in onDestroyView or a later loadDeals.
                        handler.postDelayed(this, 3000);
                    }
                }, 3000);

                dealsAdapter2.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void itemClicked(int position) {
                        // Positions index the response list, so the adapter must show deals in the
                        // same order. A type other than "voucher", "deal" or "cashback" does
                        // nothing on tap.
                        DealItem item = deals.get(position);
                        if (item.getType().equals("voucher")) {
                            NavigationHelper.startVoucherByBrand(getContext(), item.getDeal_id(), item.getDeal_name());
                        } else if (item.getType().equals("deal")) {
                            NavigationHelper.startDealWithCoupon(getContext(), item.getDeal_id());
                        } else if (item.getType().equals("cashback")) {
                            NavigationHelper.startCouponDetail(getContext(), item.getDeal_id());
                        }
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    public final void loadAllGames() {
        // Fills gamingCardsList with featured games in two columns. Both an exception in the
        // callback and a request failure show the same short toast.
        GamesApi gamesApi = RestAdapterFactory.createLoggingRestAdapter(getContext()).create(GamesApi.class);
        gamesApi.allGames(new Callback<AllGamesModel>() {
            @Override
            public void success(AllGamesModel allGamesModel, Response response) {
                if (response.getStatus() == 200) {
                    try {
                        gamingCardsList.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        ArrayList<AllGamesModel.AllGamesItem> newList = new ArrayList<>();
                        for (AllGamesModel.AllGamesItem item : allGamesModel.getAllGamesItems()) {
                            // Only games flagged "1" are shown. A null flag throws and leads to
                            // the toast.
                            if (item.getIsFeatured().equals("1")) {
                                newList.add(item);
                            }
                        }
                        GamingListAdapter gamingListAdapter = new GamingListAdapter(newList, getContext(), false);
                        gamingCardsList.setAdapter(gamingListAdapter);
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void loadHomePromotion() {
        // Runs only after onAttach has set the context. Without it, no request is sent and the
        // promotional banner keeps its layout visibility.
        try {
            if (context != null) {
                RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(context);
                MemeService offersApi = restAdapter.create(MemeService.class);

                offersApi.showHomePromotion(new Callback<DialogInFeed>() {
                    @Override
                    public void success(final DialogInFeed dialogInFeed, Response response) {
                        if (response.getStatus() == 200) {
                            try {
                                // Visibility follows the image URL first. The response code checks
                                // below can then hide the banner again or attach a tap action.
                                if (dialogInFeed.getImg_url() != null) {
                                    promotionalBanner.setVisibility(View.VISIBLE);
                                    Picasso.with(getContext()).load(dialogInFeed.getImg_url()).placeholder(R.drawable.placeholder_rectangle).into(bannerImage);
                                } else {
                                    promotionalBanner.setVisibility(View.GONE);
                                }
                                // Codes "000" and "004" both open the member popup on tap. Code
                                // "003" opens the navigation screen value as a VIEW intent. Code
                                // "001" hides the banner even when an image was loaded. Any other
                                // code keeps the visibility from the image check and sets no
                                // listener.
                                if (dialogInFeed.getResponseCode().equals("000")) {
                                    promotionalBanner.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showMemberPopup();
                                        }
                                    });
                                } else if (dialogInFeed.getResponseCode().equals("001")) {
                                    promotionalBanner.setVisibility(View.GONE);
                                    return;
                                } else if (dialogInFeed.getResponseCode().equals("003")) {
                                    promotionalBanner.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // This runs outside the try block, so a URI that no
                                            // installed app can handle throws an
                                            // ActivityNotFoundException when the banner is tapped.
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dialogInFeed.getNavigationScreen()));
                                            startActivity(intent);
                                        }
                                    });
                                } else if (dialogInFeed.getResponseCode().equals("004")) {
                                    promotionalBanner.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showMemberPopup();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                Log.i("GuestHomeFragment", "success: " + e.getMessage());
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
            }
        } catch (Exception e) {
            Log.i("GuestHomeFragment", "showDialog: Exception caught: " + e.getMessage());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initialises the slider's image loader before any request that can set a slider adapter
        // is made.
        Slider.init(new SliderImageLoader(getContext()));
        ArrayList<Integer> dummy = new ArrayList<>();
        dummy.add(R.drawable.placeholder_rectangle);
        // Created here rather than in onCreateView, so the ad is tied to the view lifecycle
        // between this method and onDestroyView.
        nativeBannerAd = new NativeBannerAd(getContext(), "YOUR_PLACEMENT_ID");
        // Set a listener to get notified on changes or when the user interact with the ad.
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
                // Native ad is loaded and ready to be displayed
                try {
                    // Ignores the callback when the fragment no longer holds an ad or holds a
                    // different one. This drops loads that arrive after onDestroyView nulled the
                    // field.
                    if (getBannerAd(GuestHomeFragment.this) == null || getBannerAd(GuestHomeFragment.this) != ad) {
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    showNativeBannerAd(GuestHomeFragment.this, getBannerAd(GuestHomeFragment.this));
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad was clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        nativeBannerAd.loadAd();

        // Offers appear three per row. Fixed size lets the list skip remeasuring itself when
        // adapter contents change.
        shopList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        shopList.setItemAnimator(new DefaultItemAnimator());
        shopList.setHasFixedSize(true);

        // Only the best offers and featured brands requests are gated on connectivity. The deals,
        // promotion and games requests further down are sent without this check.
        if (AppUtils.isNetworkAvailable(context))
            loadBestOffers();
        else
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();

        // Guests see this fixed balance text instead of a real point count, and tapping it asks
        // them to sign in.
        pointCount.setText("150.00");

        pointCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        earnPointsBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        browseMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        mobilePrepaidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        dthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        electricityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        postpaidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        gasLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        broadbandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        waterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        landlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        socialGoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        // Opens the earn guide. A qualifying response in loadPaypalPromotion later replaces this
        // listener.
        learnBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HowToEarnActivity.class);
                startActivity(intent);
            }
        });

        referEarnBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        // The layout manager is set before loadFeaturedBrands so the adapter set in its callback
        // has a two-column grid to lay out in.
        giftCardsList.setLayoutManager(new GridLayoutManager(getContext(), 2));

        if (AppUtils.isNetworkAvailable(context))
            loadFeaturedBrands();
        else
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();


        giftCardsBrowseMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the host is GuestActivity, like the learn banner listener in
                // loadPaypalPromotion.
                final GuestActivity activity = (GuestActivity) getActivity();
                activity.showFragment(new GiftCardsFragment());
            }
        });

        monthlyContestBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HowToEarnActivity.class);
                startActivity(intent);
            }
        });

        // dealsGrid is the two-column grid that loadExclusiveDeals fills, while loadDeals fills
        // featuredDeals.
        dealsGrid.setLayoutManager(new GridLayoutManager(getContext(), 2));
        loadDeals();

        // featuredDeals scrolls horizontally, which the snap helper and the auto-scroll loop in
        // loadDeals rely on.
        featuredDeals.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        loadExclusiveDeals();

        topOffersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        dealsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final HomeScreenNewActivity homeScreenNewActivity = (HomeScreenNewActivity) getActivity();
                homeScreenNewActivity.showFragment(new AllGamingFragment());
            }
        });

        giftCardsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        payBillsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        earnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });
        socializeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });
        redeemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });
        // Replaces the dealsLayout listener set above, because a view keeps only its latest click
        // listener. A tap therefore shows the member popup instead of opening the gaming list.
        dealsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        dealsViewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });

        // These three requests are sent whatever the connectivity, and each handles its own
        // failure.
        loadHomePromotion();
        loadPaypalPromotion();
        loadAllGames();

        gamingBrowseMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the host is GuestActivity. Any other host throws a ClassCastException on
                // tap.
                final GuestActivity activity = (GuestActivity) getActivity();
                activity.showFragment(new AllGamingFragment());
            }
        });

        gamingBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberPopup();
            }
        });


    }

    public void showMemberPopup() {
        // Uses the context field from onAttach, so calling this before onAttach fails. It inflates
        // member_popup with no parent, so the dialog's window sizing controls the layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View promoView = LayoutInflater.from(context).inflate(R.layout.member_popup, null);

        TextView testText = promoView.findViewById(R.id.member_popup_tour);
        testText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        Button signInButton = promoView.findViewById(R.id.member_popup_signin_button);
        builder.setView(promoView);
        final AlertDialog dialog = builder.create();
        // Makes the dialog window fill the screen with a transparent background, with the popup
        // content gravitating to the bottom.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Shown before the listeners are attached. The buttons belong to the same inflated view,
        // so taps still reach the listeners set below.
        dialog.show();

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RegisterActivity.class);
                intent.putExtra("from", "splash");
                // NEW_TASK with CLEAR_TASK empties the back stack, so back from registration does
                // not return to the guest screens. The dialog is dismissed first, so its window
                // does not leak when the activity finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                dialog.dismiss();
                startActivity(intent);
            }
        });
        // The underlined tour text only closes the popup. It does not navigate anywhere.
        testText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    public final void loadExclusiveDeals() {
        // Fills dealsGrid with the featured single deals on a 200 status. Exceptions and request
        // failures are ignored, leaving the grid empty.
        DealsService dealsService = RestAdapterFactory.createLoggingRestAdapter(getContext()).create(DealsService.class);
        dealsService.featuredDeals(new Callback<ArrayList<SingleDealItem>>() {
            @Override
            public void success(final ArrayList<SingleDealItem> singleDealItems, Response response) {
                if (response.getStatus() == 200) {
                    try {
                        DealsAdapter dealsAdapter = new DealsAdapter(singleDealItems, getContext());
                        dealsGrid.setAdapter(dealsAdapter);
                        dealsAdapter.setItemClickListener(new OnItemClickListener() {
                            @Override
                            public void itemClicked(int position) {
                                // Positions index the response list, and every tap opens the deal
                                // by its edId regardless of its kind.
                                SingleDealItem item = singleDealItems.get(position);
                                NavigationHelper.startDealWithCoupon(getContext(), item.getEdId());
                            }
                        });

                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}
