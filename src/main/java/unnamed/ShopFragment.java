/*
 * Builds a home screen fragment that shows the user's point balance, an offer banner slider,
 * featured gift card brands, deals carousels, featured games, bill-payment shortcuts, a native
 * banner ad and a promotional card, and routes taps to other screens. Once its views exist,
 * onViewCreated attaches listeners and starts several independent Retrofit requests. Each
 * request's callback fills one list or view and logs or swallows its own errors. onResume
 * refreshes points and the promotion card every time the screen returns, and the daily login
 * dialog chains refreshPoints, redeemPoints and refreshPoints again. Auto-scroll of the featured
 * deals list runs on a repeating Handler loop that shares the scrollCursor field, and
 * onDestroyView stops that loop.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.NewUi.activities.HowToEarnActivity;
import com.drarinix.models.BestOffers;
import com.drarinix.models.BestOffersArray;
import com.drarinix.models.Deals.DealItem;
import com.drarinix.models.Deals.SingleDealItem;
import com.drarinix.models.DialogInFeed;
import com.drarinix.models.GiftCardModels.AllBrandsResponse;
import com.drarinix.models.GiftCardModels.BrandModel;
import com.drarinix.models.GiftCardModels.GiftPromotionModel;
import com.drarinix.models.PointsModelNew;
import com.drarinix.models.ReedeemModelNew;
import com.drarinix.models.ResponseModel;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ss.com.bannerslider.Slider;
import ss.com.bannerslider.event.OnSlideClickListener;

/**
 * Implements View.OnClickListener so that one onClick method can serve every shortcut, banner and
 * section view registered in onViewCreated, dispatching on the view id.
 */
public class ShopFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code for the activity started by a "004" promotion tap; when that activity returns,
     * onActivityResult calls submitPromotion with the pending fields.
     */
    private static final int REQ_SHOW_APT_OFFER = 2;
    /**
     * Request code passed to the Play Core update flow; onActivityResult only logs when this
     * request comes back without RESULT_OK.
     */
    private static final int APP_UPDATE_ID = 1976;

    public TextView pointCountText, verifyText;
    public RecyclerView giftCardsList, shopList, featuredDealsList, dealsGrid, gamingCardsList;
    public ImageView learnBanner, referEarnBanner, monthlyContestBanner, earnPointsBanner, promoBannerImage;
    public Button giftCardsBrowseMore, dismissVerifyButton, gamingBrowseMore;
    public LinearLayout pointsHolder, shopEarnBrowseMore, prepaidItem, postpaidItem, dthItem, electricityItem, verifyLayout,
            landlineItem, gasItem, socialGo, waterItem, broadbandItem;
    public Slider bannerSlider;
    /**
     * Index of the next featured deal to scroll to. The Handler loop in loadDeals and
     * ScrollTimerTask both read and advance it, and the scroll listener overwrites it with the
     * snapped position when the user stops scrolling the list.
     */
    public int scrollCursor = 0;
    /**
     * Gates the Timer-based scroll in onStart; while it is false, onStart schedules nothing.
     */
    public boolean autoScrollEnabled = false;
    /**
     * Active, featured offers from the last loadBestOffers response; the slider and the shop grid
     * both display this list, and slide clicks index into it directly.
     */
    public ArrayList<BestOffers> bestOffers;
    /**
     * Context received in onAttach; network calls, dialogs and the update manager use it, and the
     * update flow casts it to Activity.
     */
    public Context appContext;
    public LinearLayout topOffersLayout, giftCardsLayout, payBillsLayout, dealsLayout, walletLayout,
            earnLayout, socializeLayout, redeemLayout;
    public Timer scrollTimer;
    /**
     * Handler driving the featured deals auto-scroll; onDestroyView clears its queue to end the
     * self-reposting loop.
     */
    public Handler dealsScrollHandler;
    public Button dealsViewAllButton;
    public PreferenceStore sessionPrefs;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout nativeAdView;
    /**
     * Created anew each time the daily login dialog opens; onDestroy destroys whichever instance
     * is current.
     */
    public InterstitialAd interstitialAd;
    public CardView promoBannerCard;
    /**
     * Created in checkForAppUpdate, which onViewCreated calls, so onResume and the snackbar action
     * rely on onViewCreated having run first.
     */
    public AppUpdateManager appUpdateManager;
    public ImageView gamingBanner;

    /**
     * Points and offer name of a "004" promotion, stored when its link is opened and sent by
     * submitPromotion once that activity returns.
     */
    public String pendingPoints, pendingOfferName;


    /**
     * Inflates the native banner ad layout into nativeAdContainer and binds the loaded ad's text
     * to it. The ad is unregistered first so that registerViewForInteraction at the end can attach
     * it to the newly inflated views. Only the title and the call-to-action button are passed as
     * clickable, and the icon view is registered as the ad icon. Any exception, for example from a
     * view missing in the layout, is logged to FirebaseCrash and leaves the ad unbound.
     */
    public final void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        /*
         * Add the Ad view into the ad container.
         */
        try {

            LayoutInflater inflater = LayoutInflater.from(getContext());

            nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdContainer, false);
            // The unit is inflated with attachToRoot false and then added explicitly, so
            // nativeAdView holds the unit itself rather than the container.
            nativeAdContainer.addView(nativeAdView);

            RelativeLayout adChoicesContainer = (RelativeLayout) nativeAdView.findViewById(R.id.ad_choices_container);

            AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeBannerAd, nativeAdContainer);

            // Clearing the AdChoices container before adding keeps exactly one options view in it,
            // at index 0.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = (TextView) nativeAdView.findViewById(R.id.native_ad_sponsored_label);
            AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(
                    nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Register the Title and CTA button to listen for clicks.
            nativeBannerAd.registerViewForInteraction(
                    nativeAdView,
                    nativeAdIconView,
                    clickableViews);
        } catch (Exception e) {
            FirebaseCrash.log(e.getMessage() + " stack trace: " + e.getStackTrace());
        }
    }

    /**
     * Reports a completed promotion to the server, passing points first and offer name second to
     * promotionDone. A 200 response shows the server's message, and a failure shows a fixed retry
     * message. Both displays sit in try blocks, so a callback that arrives after the fragment has
     * left its activity ends quietly instead of throwing.
     */
    public final void submitPromotion(String offerName, String points) {
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class);
        apiService.promotionDone(points, offerName, new Callback<ResponseModel>() {
            @Override
            public void success(ResponseModel responseModel, Response response) {
                if (response.getStatus() == 200) {
                    try {
                        AppUtils.showMessage(getActivity(), responseModel.getMessage());
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    AppUtils.showMessage(getActivity(), "Could not claim promotion, please try again.");
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Asks Play Core whether a newer version is available. When a flexible update is allowed, it
     * starts that flow from the attached activity with request code APP_UPDATE_ID. A listener
     * registered just before the flow shows the install snackbar once the download reaches
     * DOWNLOADED. appUpdateManager is kept in a field because onResume and showUpdateSnackbar
     * reuse it.
     */
    public final void checkForAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(appContext);

        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        InstallStateUpdatedListener listener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState installState) {
                if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                    showUpdateSnackbar();
                }
            }
        };
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            Log.i("ShopFragment", "checkforUpdates: " + appUpdateInfo.updateAvailability());
            // Only UPDATE_AVAILABLE starts a flow. Any other availability takes the else branch,
            // which unregisters the listener.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                Log.i("ShopFragment", "checkforUpdates: updateAvailable");
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        Log.i("ShopFragment", "checkforUpdates: gets Called");
                        appUpdateManager.registerListener(listener);

                        // The context from onAttach is cast to Activity here, so this path
                        // requires the fragment to be attached to an Activity context.
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.FLEXIBLE,
                                // The current activity making the update request.
                                (Activity) appContext,
                                // Include a request code to later monitor this update request.
                                APP_UPDATE_ID);
                    } catch (IntentSender.SendIntentException e) {
                        Log.i("ShopFragment", "checkforUpdates: " + e.getMessage());
                    }
                }
            } else {
                Log.i("ShopFragment", "checkforUpdates: 1");
                appUpdateManager.unregisterListener(listener);
            }
        });
        appUpdateManager.unregisterListener(listener);
    }

    /**
     * Claims the daily login bonus. A "success" result reloads the points total and records the
     * current time as the login bonus time in preferences. Any other result, "error" or otherwise,
     * shows the server's message as a toast. A 403 failure shows the response's reason text.
     */
    public final void redeemPoints() {
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(appContext).create(ApiService.class);
        apiService.reedeemPoints(new Callback<ReedeemModelNew>() {
            @Override
            public void success(ReedeemModelNew reedeemModel, Response response) {
                if (response.getStatus() == 200) {
                    try {
                        // equalsIgnoreCase means "Success" or "SUCCESS" also count as success.
                        if (reedeemModel.getResult().equalsIgnoreCase("success")) {
                            refreshPoints();
                            sessionPrefs.setLoginBonusFragmentTime(System.currentTimeMillis());
                        } else if (reedeemModel.getResult().equalsIgnoreCase("error")) {
                            AppUtils.showToast(getActivity(), reedeemModel.getMessage());
                        } else {
                            AppUtils.showToast(getActivity(), reedeemModel.getMessage());
                        }
                    } catch (Exception e) {
                        Log.i("ShopFragment", "success: Exception caught: " + e.getMessage());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    // If the error carries no HTTP response, reading the status throws and the
                    // empty catch below swallows it, so only a 403 produces a message.
                    Integer status = Integer.valueOf(error.getResponse().getStatus());
                    if (status == 403) {
                        AppUtils.showErrorMessage(getActivity(), error.getResponse().getReason());
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Fills the gift card grid with up to four featured brands that still have vouchers. The
     * response order is kept, and brands whose total_vouchers is exactly "0" are skipped. The loop
     * stops on the first eligible brand after four have been collected. Nothing is shown when the
     * result is not "success" or the request fails.
     */
    public final void loadFeaturedBrands() {
        GiftCardApi cardApi = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(GiftCardApi.class);
        cardApi.getFeaturedBrands(new Callback<AllBrandsResponse>() {
            @Override
            public void success(AllBrandsResponse allBrandsResponse, Response response) {
                if (response.getStatus() == 200) {
                    try {
                        if (allBrandsResponse.getResult().equals("success")) {
                            ArrayList<BrandModel> models = new ArrayList<>();
                            for (int i = 0; i < allBrandsResponse.getBrands().size(); i++) {
                                BrandModel model = allBrandsResponse.getBrands().get(i);
                                if (!model.getTotal_vouchers().equals("0")) {
                                    // The size check runs before each add, and only for eligible
                                    // brands. For example, with brands A(3), B(0), C(5), D(1),
                                    // E(2), F(7), the list becomes A, C, D, E, and the loop breaks
                                    // on F.
                                    if (models.size() >= 4) {
                                        break;
                                    }
                                    models.add(model);
                                }
                            }
                            // giftCardsList was given a two-column grid in onViewCreated, so four
                            // brands fill two rows.
                            BrandsAdapter adapter = new BrandsAdapter(models, getContext(),
                                    false, true);
                            giftCardsList.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                        Log.i("ShopFragment", "success: ");
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Replaces the learn banner image with the promotion image and makes the banner open the gift
     * cards screen. Either a non-empty message or a non-null image URL is enough to apply it. A
     * null message throws inside the condition, and the catch then leaves the banner as it was.
     */
    public final void loadPromotionBanner() {
        GiftCardApi cardApi = RestAdapterFactory.createLoggingRestAdapter(getContext()).create(GiftCardApi.class);
        cardApi.paypalPromotion(new Callback<GiftPromotionModel>() {
            @Override
            public void success(GiftPromotionModel giftPromotionModel, Response response) {
                if (response.getStatus() == 200) {
                    try {
                        // For example, message "" with an image URL gives true and the banner is
                        // replaced, while message "" with a null URL gives false and the banner is
                        // left untouched.
                        if (giftPromotionModel.getMessage().length() > 0 || giftPromotionModel.getImg_url() != null) {
                            Picasso.with(getContext()).load(giftPromotionModel.getImg_url()).placeholder(R.drawable.placeholder_rectangle).into(learnBanner);
                            learnBanner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((HomeScreenNewActivity) getActivity()).showFragment(new GiftCardsFragment());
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

    /**
     * Loads the offers shown in the slider and the shop grid. Inactive offers are removed from the
     * response list in place, and only offers marked featured are copied into bestOffers.
     * BannerAdapter and OfferAdapter then share that list, so slide index i maps straight to
     * bestOffers.get(i).
     */
    public final void loadBestOffers() {
        // bestOffers is replaced before the request, so until the response arrives it is empty
        // rather than holding the previous offers.
        bestOffers = new ArrayList<>();
        MemeService service = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(MemeService.class);
        service.showBestOffers(new Callback<BestOffersArray>() {
            @Override
            public void success(BestOffersArray bestOffersArray, Response response) {
                if (response.getStatus() == 200) {
                    try {
                        ArrayList<BestOffers> arrayList = bestOffersArray.getOffers();
                        Log.i("ShopFragment", "success: arrayListSize: " + arrayList.size());
                        for (int i = 0; i < arrayList.size(); i++) {
                            BestOffers model = arrayList.get(i);
                            // Take offers [X inactive, Y inactive, Z active]. Removing X at index
                            // 0 shifts Y into index 0, and the decrement plus the loop's increment
                            // recheck index 0, so Y is removed too and Z is checked next. Without
                            // the decrement, Y would be skipped.
                            if (model.getIs_active().equals("0")) {
                                arrayList.remove(i);
                                // the next offer has moved into this index
                                i--;
                                continue;
                            }
                            if (model.getIs_featured().equals("1"))
                                bestOffers.add(model);
                        }
                        bannerSlider.setAdapter(new BannerAdapter(getActivity(), bestOffers));
                        // Slides advance every 5000 ms and wrap from the last slide back to the
                        // first.
                        bannerSlider.setInterval(5000);
                        bannerSlider.setLoopSlides(true);
                        bannerSlider.setOnSlideClickListener(new OnSlideClickListener() {
                            @Override
                            public void onSlideClick(int i) {
                                try {
                                    BestOffers bestOffer = bestOffers.get(i);
                                    // The offer's store id opens its coupon detail; an index
                                    // outside bestOffers is caught and logged.
                                    NavigationHelper.startCouponDetail(getContext(),
                                            bestOffer.getStore_id());
                                } catch (Exception e) {
                                    Log.d("ShopFragment", "onSlideClick: Some error occured" + e.getMessage());
                                }
                            }
                        });
                        shopList.setAdapter(new OfferAdapter(bestOffers, getContext()));
                    } catch (Exception e) {
                        Log.i("ShopFragment", "success: Exception : " + e.getMessage());
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Fetches the current points, stores points, balance and wallet month in preferences, and
     * shows the points in the header. When isLogin is "1", it opens the daily login dialog, whose
     * claim button calls redeemPoints, which calls this method again on success. Nothing is
     * requested while the network is unavailable, and onResume calls this on every return to the
     * screen.
     */
    public void refreshPoints() {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            PointsApi pointsApi = RestAdapterFactory.createLoggingRestAdapter(appContext).create(PointsApi.class);
            pointsApi.getPoints(new Callback<PointsModelNew>() {
                @Override
                public void success(PointsModelNew pointsModel, Response response) {
                    if (response.getStatus() == 200) {
                        try {
                            if (pointsModel.getResult().equalsIgnoreCase("success")) {
                                sessionPrefs.setPoint(pointsModel.getPoints());
                                sessionPrefs.setBalance(pointsModel.getBalance());
                                sessionPrefs.setWalletMonth(pointsModel.getWalletMonth());
                                pointCountText.setText(pointsModel.getPoints());
                                if (pointsModel.getIsLogin().equals("1")) {
                                    showDailyLoginDialog();
                                }
                            } else {
                                AppUtils.showToast(getActivity(), pointsModel.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    try {
                        Integer status = Integer.valueOf(error.getResponse().getStatus());
                        if (status == 403) {
                            AppUtils.showErrorMessage(getActivity(), error.getResponse().getReason());
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        // AppInitializer runs with the attaching context before appContext is stored. All later
        // lifecycle callbacks that use appContext run after this point.
        super.onAttach(context);
        AppInitializer.initialize(context);
        appContext = context;
    }


    /**
     * Inflates fragment_shop and stores every view the fragment uses in fields. The lookups share
     * one try block, so an exception from any of them leaves the later fields null and is only
     * logged, while onViewCreated goes on to dereference those fields.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shop, container, false);
        try {
            giftCardsList = rootView.findViewById(R.id.frag_shop_gift_cards_list);
            bannerSlider = rootView.findViewById(R.id.frag_shop_slider);
            shopList = rootView.findViewById(R.id.frag_shop_shoplist);
            learnBanner = rootView.findViewById(R.id.frag_shop_learn_banner);
            RecyclerView testList = rootView.findViewById(R.id.frag_home_trending_posts);
            pointsHolder = rootView.findViewById(R.id.act_home_new_points_holder);
            pointCountText = rootView.findViewById(R.id.frag_home_new_pointcount);
            giftCardsBrowseMore = rootView.findViewById(R.id.frag_home_gift_cards_browse_more);
            shopEarnBrowseMore = rootView.findViewById(R.id.frag_home_shop_earn_browse_more);
            socialGo = rootView.findViewById(R.id.frag_home_social_go);
            featuredDealsList = rootView.findViewById(R.id.featured_deals);
            referEarnBanner = rootView.findViewById(R.id.refer_earn_banner);
            monthlyContestBanner = rootView.findViewById(R.id.monthly_contest_banner);
            earnPointsBanner = rootView.findViewById(R.id.earn_points_banner);
            prepaidItem = rootView.findViewById(R.id.frag_home_mobile_item_prepaid);
            postpaidItem = rootView.findViewById(R.id.frag_home_mobile_postpaid);
            dthItem = rootView.findViewById(R.id.frag_home_dth_item);
            electricityItem = rootView.findViewById(R.id.frag_home_electricity_item);
            landlineItem = rootView.findViewById(R.id.frag_home_landline);
            gasItem = rootView.findViewById(R.id.frag_home_gas);
            broadbandItem = rootView.findViewById(R.id.frag_home_broadband);
            waterItem = rootView.findViewById(R.id.frag_home_water);
            verifyLayout = rootView.findViewById(R.id.frag_home_llVerify);
            verifyText = rootView.findViewById(R.id.frag_home_click_to_verify);
            dismissVerifyButton = rootView.findViewById(R.id.frag_home_dismiss_verify_dialog);
            dealsGrid = rootView.findViewById(R.id.deals_grid);
            topOffersLayout = rootView.findViewById(R.id.top_offers);
            giftCardsLayout = rootView.findViewById(R.id.gift_cards);
            payBillsLayout = rootView.findViewById(R.id.pay_bills);
            earnLayout = rootView.findViewById(R.id.earn);
            dealsLayout = rootView.findViewById(R.id.deals);
            socializeLayout = rootView.findViewById(R.id.socialize);
            walletLayout = rootView.findViewById(R.id.wallet);
            redeemLayout = rootView.findViewById(R.id.redeem);
            dealsViewAllButton = rootView.findViewById(R.id.deals_view_all);
            nativeAdContainer = rootView.findViewById(R.id.native_banner_ad_container);
            gamingBrowseMore = rootView.findViewById(R.id.frag_home_gaming_browse_more);
            promoBannerCard = rootView.findViewById(R.id.home_promotional_banner);
            promoBannerImage = rootView.findViewById(R.id.banner_image);
            gamingCardsList = rootView.findViewById(R.id.frag_shop_gaming_cards_list);
            gamingBanner = rootView.findViewById(R.id.gaming_banner);
        } catch (Exception e) {
            Log.d("ShopFragment", "onCreateView: Some sort of weird crash");
        }
        return rootView;
    }

    /**
     * Wires up the screen once the views exist, and the order matters. sessionPrefs is created
     * before the verify banner check reads it. Layout managers are set before the requests whose
     * callbacks attach adapters. Slider.init supplies the image loader before loadBestOffers gives
     * the slider its adapter. Brands and offers load only when the network is available, while
     * deals, games, the promotion banner and the update check are requested regardless.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((HomeScreenNewActivity) getActivity()).applyStatusBarColor(R.color.white);
        }
        sessionPrefs = new PreferenceStore(getActivity());
        nativeBannerAd = new NativeBannerAd(getContext(), "YOUR_PLACEMENT_ID");
        nativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    // The ad is compared by identity, so callbacks for a replaced ad are ignored.
                    // onDestroyView nulls nativeBannerAd, which also stops a late load from
                    // binding to discarded views.
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Inflate NativeAd into a container
                    inflateNativeBannerAd(nativeBannerAd);
                } catch (Exception e) {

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
        // The verify banner shows only while both the verify id and the close flag are "0";
        // pressing dismiss stores "1", so the banner stays hidden on later visits.
        if (sessionPrefs.getVerifyId().equals("0") && sessionPrefs.getCloseMain().equals("0")) {
            verifyLayout.setVisibility(View.VISIBLE);
        }
        verifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeScreenNewActivity) getActivity()).showFragment(new VerifyCodeFragment());
            }
        });
        dismissVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sessionPrefs.setCloseMain("1");
                verifyLayout.setVisibility(View.GONE);
            }
        });

        // Gift cards are laid out in two columns and offers in three, before the requests that
        // fill them.
        giftCardsList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        shopList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        if (AppUtils.isNetworkAvailable(appContext)) {
            loadFeaturedBrands();
            Slider.init(new SliderImageLoader(getContext()));
            loadBestOffers();
        }
        // Each of these views routes to this fragment's onClick, which dispatches by view id.
        pointsHolder.setOnClickListener(this);
        monthlyContestBanner.setOnClickListener(this);
        referEarnBanner.setOnClickListener(this);
        giftCardsBrowseMore.setOnClickListener(this);
        shopEarnBrowseMore.setOnClickListener(this);
        gamingBrowseMore.setOnClickListener(this);
        socialGo.setOnClickListener(this);
        earnPointsBanner.setOnClickListener(this);
        prepaidItem.setOnClickListener(this);
        postpaidItem.setOnClickListener(this);
        dthItem.setOnClickListener(this);
        electricityItem.setOnClickListener(this);
        landlineItem.setOnClickListener(this);
        waterItem.setOnClickListener(this);
        gasItem.setOnClickListener(this);
        broadbandItem.setOnClickListener(this);
        dealsGrid.setLayoutManager(new GridLayoutManager(getContext(), 2));
        loadDeals();
        loadExclusiveDeals();
        topOffersLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        dealsLayout.setOnClickListener(this);
        giftCardsLayout.setOnClickListener(this);
        payBillsLayout.setOnClickListener(this);
        earnLayout.setOnClickListener(this);
        socializeLayout.setOnClickListener(this);
        redeemLayout.setOnClickListener(this);
        dealsLayout.setOnClickListener(this);
        dealsViewAllButton.setOnClickListener(this);
        gamingCardsList.setOnClickListener(this);
        gamingBanner.setOnClickListener(this);
        checkForAppUpdate();
        loadPromotionBanner();
        loadAllGames();
    }

    /**
     * Loads exclusive deals into the two-column deals grid. The click listener looks up the tapped
     * position in the same list that was handed to the adapter and opens that deal by its edId.
     */
    public final void loadExclusiveDeals() {
        DealsService dealsService = RestAdapterFactory.createLoggingRestAdapter(getContext()).create(DealsService.class);
        dealsService.featuredDeals(new Callback<ArrayList<SingleDealItem>>() {
            @Override
            public void success(ArrayList<SingleDealItem> singleDealItems, Response response) {
                if (response.getStatus() == 200) {
                    try {
                        DealsAdapter adapter = new DealsAdapter(singleDealItems, getContext());
                        dealsGrid.setAdapter(adapter);
                        adapter.setItemClickListener(new OnItemClickListener() {
                            @Override
                            public void itemClicked(int position) {
                                SingleDealItem item = singleDealItems.get(position);
                                NavigationHelper.startDealWithCoupon(getContext(), item.getEdId());

                            }
                        });
                    } catch (Exception e) {
                        Log.i("ShopFragment", "success: " + e.getMessage());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Shows only the games whose isFeatured is "1", in response order, in a two-column grid. The
     * layout manager is set inside the callback, so the list has none until a 200 response
     * arrives. Any exception, including one from a null field, is dropped silently.
     */
    public final void loadAllGames() {
        GamesApi gamesApi = RestAdapterFactory.createLoggingRestAdapter(getContext()).create(GamesApi.class);
        gamesApi.allGames(new Callback<AllGamesModel>() {
            @Override
            public void success(AllGamesModel allGamesModel, Response response) {
                if (response.getStatus() == 200) {
                    try {
                        gamingCardsList.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        ArrayList<AllGamesModel.AllGamesItem> games = new ArrayList<>();
                        for (AllGamesModel.AllGamesItem game:allGamesModel.getAllGamesItems()
                             ) {
                            if (game.getIsFeatured().equals("1")) {
                                games.add(game);
                            }
                        }

                        GamingListAdapter adapter = new GamingListAdapter
                                (games, getContext(), false);
                        gamingCardsList.setAdapter(adapter);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Fetches the home promotion card; onResume calls this on every resume. The image URL decides
     * visibility first: a URL shows the card and loads the image, and a null URL hides it. The
     * response code then sets the tap action: "000" navigates in-app through ScreenNavigator,
     * "003" opens the link with ACTION_VIEW, and "004" opens it for a result and remembers the
     * points and offer name. "001" hides the card even when an image URL was present, and any
     * other code attaches no new listener.
     */
    public final void loadHomePromotion() {
        if (appContext != null) {
            try {
                MemeService memeService = RestAdapterFactory.createLoggingRestAdapter(appContext).create(MemeService.class);
                memeService.showHomePromotion(new Callback<DialogInFeed>() {
                    @Override
                    public void success(DialogInFeed promo, Response response) {
                        if (response.getStatus() == 200) {
                            try {
                                if (promo.getImg_url() != null) {
                                    promoBannerCard.setVisibility(View.VISIBLE);
                                    Picasso.with(getContext()).load(promo.getImg_url()).placeholder(R.drawable.placeholder_rectangle).into(promoBannerImage);
                                } else {
                                    promoBannerCard.setVisibility(View.GONE);
                                }
                                if (promo.getResponseCode().equals("000")) {
                                    promoBannerCard.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ScreenNavigator.navigate(promo.getNavigationScreen(), getContext());
                                        }
                                    });
                                } else if (promo.getResponseCode().equals("001")) {
                                    promoBannerCard.setVisibility(View.GONE);
                                } else if (promo.getResponseCode().equals("003")) {
                                    promoBannerCard.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(promo.getNavigationScreen()));
                                            startActivity(intent);
                                        }
                                    });
                                } else if (promo.getResponseCode().equals("004")) {
                                    promoBannerCard.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(promo.getNavigationScreen()));
                                            // Stored before launching, so onActivityResult can
                                            // read them when REQ_SHOW_APT_OFFER returns.
                                            pendingPoints = promo.getPoints();
                                            pendingOfferName = promo.getOffername();
                                            // Calling through ShopFragment.this starts the
                                            // activity from the fragment, so the result is
                                            // delivered to this fragment's onActivityResult.
                                            ShopFragment.this.startActivityForResult(intent, REQ_SHOW_APT_OFFER);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                Log.i("ShopFragment", "success: " + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
            } catch (Exception e) {
                Log.i("ShopFragment", "showDialog: Exception caught: " + e.getMessage());
            }
        }
    }

    /**
     * When the network is down, every tap only shows a "No Internet Connection" toast. Otherwise
     * the view id picks the destination: some ids open fragments inside HomeScreenNewActivity,
     * some select a bottom tab by index, and the rest start screens through NavigationHelper. Ids
     * without a branch do nothing.
     */
    @Override
    public void onClick(View view) {
        HomeScreenNewActivity activity;
        Fragment fragment;

        if (AppUtils.isNetworkAvailable(appContext)) {
            if (view.getId() == R.id.frag_home_gift_cards_browse_more || view.getId() == R.id.gift_cards) {
                activity = (HomeScreenNewActivity) getActivity();
                fragment = new GiftCardsFragment();
                activity.showFragment(fragment);
            } else if (view.getId() == R.id.frag_home_gaming_browse_more) {
                activity = (HomeScreenNewActivity) getActivity();
                fragment = new AllGamingFragment();
                activity.showFragment(fragment);
            } else if (view.getId() == R.id.gaming_banner) {
                NavigationHelper.startPlayEarn(getContext());
            } else if (view.getId() == R.id.frag_home_shop_earn_browse_more) {
                NavigationHelper.startShopping(appContext);
            } else if (view.getId() == R.id.frag_home_social_go || view.getId() == R.id.socialize) {
                ((HomeScreenNewActivity) getActivity()).selectBottomTab(3);
            } else if (view.getId() == R.id.monthly_contest_banner) {
                startActivity(new Intent(getContext(), HowToEarnActivity.class));
            } else if (view.getId() == R.id.refer_earn_banner) {
                activity = (HomeScreenNewActivity) getActivity();
                fragment = new ReferEarnFragment();
                activity.showFragment(fragment);
            } else if (view.getId() == R.id.act_home_new_points_holder || view.getId() == R.id.frag_home_wallet || view.getId() == R.id.wallet) {
                ((HomeScreenNewActivity) getActivity()).selectBottomTab(2);
            } else if (view.getId() == R.id.earn_points_banner || view.getId() == R.id.earn) {
                ((HomeScreenNewActivity) getActivity()).selectBottomTab(1);
            } else if (view.getId() == R.id.frag_home_mobile_item_prepaid) {
                // Each bill-payment shortcut requires a stored mobile number; when it is empty,
                // the profile update dialog is shown instead of the payment screen. getMobileNo
                // must not return null here.
                if (!sessionPrefs.getMobileNo().isEmpty()) {
                    NavigationHelper.startPrepaidMobile(getActivity());
                } else {
                    NavigationHelper.showProfileUpdateDialog(appContext);
                }
            } else if (view.getId() == R.id.frag_home_mobile_postpaid) {
                if (!sessionPrefs.getMobileNo().isEmpty()) {
                    NavigationHelper.startMobilePayments(getContext());
                } else {
                    NavigationHelper.showProfileUpdateDialog(appContext);
                }
            } else if (view.getId() == R.id.frag_home_dth_item) {
                if (!sessionPrefs.getMobileNo().isEmpty()) {
                    NavigationHelper.startDthPayments(getContext());
                } else {
                    NavigationHelper.showProfileUpdateDialog(appContext);
                }
            } else if (view.getId() == R.id.frag_home_electricity_item) {
                if (!sessionPrefs.getMobileNo().isEmpty()) {
                    NavigationHelper.startElectricityPayments(appContext);
                } else {
                    NavigationHelper.showProfileUpdateDialog(appContext);
                }
            } else if (view.getId() == R.id.frag_home_landline) {
                if (!sessionPrefs.getMobileNo().isEmpty()) {
                    NavigationHelper.startLandLinePayments(getContext());
                } else {
                    NavigationHelper.showProfileUpdateDialog(appContext);
                }
            } else if (view.getId() == R.id.frag_home_gas) {
                if (!sessionPrefs.getMobileNo().isEmpty()) {
                    NavigationHelper.startGasPayments(getContext());
                } else {
                    NavigationHelper.showProfileUpdateDialog(appContext);
                }
            } else if (view.getId() == R.id.frag_home_water) {
                if (!sessionPrefs.getMobileNo().isEmpty()) {
                    NavigationHelper.startWaterPayments(getContext());
                } else {
                    NavigationHelper.showProfileUpdateDialog(appContext);
                }
            } else if (view.getId() == R.id.frag_home_broadband) {
                if (!sessionPrefs.getMobileNo().isEmpty()) {
                    NavigationHelper.startBroadbandPayments(getContext());
                } else {
                    NavigationHelper.showProfileUpdateDialog(appContext);
                }
            } else if (view.getId() == R.id.redeem) {
                NavigationHelper.startConvertPoints(getContext());
            } else if (view.getId() == R.id.deals) {
                activity = (HomeScreenNewActivity) getActivity();
                fragment = new ExclusiveDealsFragment();
                activity.showFragment(fragment);
            } else if (view.getId() == R.id.deals_view_all) {
                activity = (HomeScreenNewActivity) getActivity();
                fragment = new ExclusiveDealsFragment();
                activity.showFragment(fragment);
            } else if (view.getId() == R.id.top_offers) {
                activity = (HomeScreenNewActivity) getActivity();
                fragment = new BestOffersFragment();
                activity.showFragment(fragment);
            } else if (view.getId() == R.id.pay_bills) {
                // Requests focus for the broadband item through its parent, so ancestors that
                // react to child focus, such as a scrolling container, can move the bill-payment
                // row into view.
                broadbandItem.getParent().requestChildFocus(broadbandItem, broadbandItem);
            }

        } else {
            Toast.makeText(appContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Timer task that moves featuredDealsList forward by one position per run. It runs on the
     * Timer's thread, so the scroll is posted to the UI thread, where scrollCursor is incremented.
     * When the cursor has reached itemCount, the run resets it to 0 instead of scrolling.
     */
    public class ScrollTimerTask extends TimerTask {

        public final int itemCount;

        public ScrollTimerTask(int itemCount) {
            this.itemCount = itemCount;
        }

        @Override
        public void run() {
            try {
                // With itemCount 3 and a run every 3000 ms, the first three runs scroll to
                // positions 0, 1 and 2. The fourth run sees 3 and resets the cursor, and the fifth
                // scrolls to 0 again.
                if (scrollCursor < itemCount) {
                    // getActivity() is null once the fragment is detached, and the resulting
                    // exception is caught and logged.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            featuredDealsList.smoothScrollToPosition(scrollCursor++);
                        }
                    });
                } else {
                    scrollCursor = 0;
                }
            } catch (Exception e) {
                Log.i("ShopFragment", "run: Exception Caught" + e.getMessage());
            }
        }
    }

    /**
     * Loads the featured deals into a horizontal, snapping carousel and starts its auto-scroll.
     * Every 3000 ms the loop scrolls to scrollCursor and advances it, wrapping to 0 when the
     * cursor equals the number of deals. The loop reposts itself until onDestroyView clears the
     * handler. When the user stops a scroll, the cursor is set to the snapped item, so auto-scroll
     * continues from there.
     */
    public final void loadDeals() {
        DealsService dealsService = RestAdapterFactory.createLoggingRestAdapter(getContext()).create(DealsService.class);
        dealsService.getDeals(new Callback<ArrayList<DealItem>>() {
            @Override
            public void success(ArrayList<DealItem> dealItems, Response response) {
                if (response.getStatus() == 200) {
                    if (dealItems != null) {
                        try {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                            SnapHelper snapHelper = new LinearSnapHelper();

                            // The scroll listener below uses this same snap helper and layout
                            // manager to find the centred item.
                            snapHelper.attachToRecyclerView(featuredDealsList);
                            featuredDealsList.setLayoutManager(layoutManager);
                            DealsAdapter2 adapter = new DealsAdapter2(dealItems, getContext());
                            featuredDealsList.setAdapter(adapter);
                            final Handler handler = new Handler();
                            // Kept in a field so that onDestroyView can cancel the pending
                            // repeats.
                            dealsScrollHandler = handler;
                            final Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    featuredDealsList.smoothScrollToPosition(scrollCursor++);
                                }
                            };
                            final int delay = 3000; //milliseconds

                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    Log.i("ShopFragment", "run: cursor: " + scrollCursor);
                                    // With 4 deals, ticks scroll to positions 0 through 3 and
                                    // leave the cursor at 4. The next tick reads 4, resets the
                                    // cursor to 0 before scrolling, and so returns the carousel to
                                    // the first deal.
                                    if (scrollCursor == dealItems.size()) {
                                        scrollCursor = 0;
                                    }
                                    // Once the fragment is detached, the scroll is skipped but the
                                    // loop still reposts, so it keeps running until its callbacks
                                    // are removed.
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(runnable);
                                    }
                                    handler.postDelayed(this, delay);
                                }
                            }, delay);
                            featuredDealsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                        // findSnapView gives the view that the snap helper has
                                        // centred, and that view's adapter position becomes the
                                        // next auto-scroll target.
                                        View centerView = snapHelper.findSnapView(layoutManager);
                                        int pos = layoutManager.getPosition(centerView);
                                        scrollCursor = pos;
                                    }

                                }

                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                }
                            });
                            adapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void itemClicked(int position) {
                                    DealItem item = dealItems.get(position);
                                    // The deal type picks the destination: "voucher" opens the
                                    // brand's vouchers with its name, "deal" opens the deal with
                                    // its coupon, and "cashback" opens coupon detail. Other types
                                    // do nothing.
                                    if (item.getType().equals("voucher")) {
                                        NavigationHelper.startVoucherByBrand(getContext(), item.getDeal_id(), item.getDeal_name());
                                    } else if (item.getType().equals("deal")) {
                                        NavigationHelper.startDealWithCoupon(getContext(), item.getDeal_id());
                                    } else if (item.getType().equals("cashback")) {
                                        NavigationHelper.startCouponDetail(getContext(), item.getDeal_id());
                                    }

                                }
                            });
                        } catch (Exception e) {
                            Log.d("ShopFragment", "success: " + e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Shows the full-screen daily login dialog and starts loading an interstitial ad at the same
     * time, so the ad may be ready by the time the user claims. Claiming cancels the dialog, shows
     * the ad only if it has finished loading, and always calls redeemPoints.
     */
    public final void showDailyLoginDialog() {
        interstitialAd = new InterstitialAd(getContext(), getString(R.string.faceBookInterstitial));
        interstitialAd.loadAd();
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        View view = LayoutInflater.from(appContext).inflate(R.layout.daily_login_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // A transparent background and MATCH_PARENT size let the custom layout cover the whole
        // screen, and the slide-up style is set on the window's animation attributes.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideUp;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
        Button claimBtn = view.findViewById(R.id.daily_login_claim_button);
        claimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                redeemPoints();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the interstitial created by the latest daily login dialog, if one was ever
        // shown.
        if(interstitialAd!=null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Destroys the native ad and nulls the field so that a late onAdLoaded is ignored. It also
        // removes every queued callback from the deals handler, which ends the repeating scroll
        // loop that would otherwise keep referencing featuredDealsList.
        if(nativeBannerAd!=null) {
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }
        if (dealsScrollHandler != null) {
            dealsScrollHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the "004" promotion link submits the promotion whatever the resultCode is,
        // using the pending points and offer name.
        if (requestCode == REQ_SHOW_APT_OFFER) {
            submitPromotion(pendingOfferName, pendingPoints);
        }
        if (requestCode == APP_UPDATE_ID) {
            if (resultCode != Activity.RESULT_OK) {
                Log.i("ShopFragment", "onActivityResult: request Failed");
            }
        }
    }

    /**
     * Shows an indefinite snackbar over the shop_scroller view, whose INSTALL action calls
     * completeUpdate on the stored manager. Exceptions, such as when the activity is gone, are
     * only logged.
     */
    public final void showUpdateSnackbar() {
        try {
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.shop_scroller), "An update has just been downloaded.",
                    Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("INSTALL", view -> appUpdateManager.completeUpdate());
            snackbar.setActionTextColor(getResources().getColor(R.color.white));
            snackbar.show();
        } catch (Exception e) {
            Log.d("ShopFragment", "popupSnackbarForCompleteUpdate: Crash happening here");
        }

    }

    @Override
    public void onResume() {
        // Each resume logs the screen to Firebase Analytics and checks whether a flexible update
        // finished downloading while the screen was away, so the install snackbar can appear
        // again. It then refreshes the points and the promotion card.
        super.onResume();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Screen Name", "Home Page");
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateSnackbar();
            }
        });
        refreshPoints();
        loadHomePromotion();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The timer scroll starts only when autoScrollEnabled is set. The item count is the number
        // of child views currently attached to featuredDealsList, and the task runs at once and
        // then every 3000 ms.
        if (autoScrollEnabled) {
            final int itemCount = featuredDealsList.getChildCount();
            scrollTimer = new Timer();
            scrollTimer.schedule(new ScrollTimerTask(itemCount), 0, 3000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart, which creates a fresh Timer on each start because a cancelled Timer
        // cannot schedule again.
        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
    }
}
