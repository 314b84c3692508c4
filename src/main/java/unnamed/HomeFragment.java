/*
 * Builds the home screen as a support-library fragment. onCreateView inflates the layout and keeps
 * its views in public fields, and onViewCreated attaches click listeners and starts asynchronous
 * Retrofit loads for trending posts, featured offers, gift-card brands and best offers. Each time
 * the fragment resumes, refreshPoints writes points and wallet figures to preferences and the
 * header, then opens either the daily login dialog or the feed banners. Claiming the login bonus
 * calls redeemPoints, which refreshes points again on success. A banner that opens an offer link
 * stores its points and name in fields, so onActivityResult can pass them to claimPromotion.
 */
package unnamed;

import com.drarinix.utils.OfferWallMethods;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ayetstudios.publishersdk.AyetSdk;
import com.brirora.R;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.NewUi.activities.HowToEarnActivity;
import com.drarinix.models.BestOffers;
import com.drarinix.models.BestOffersArray;
import com.drarinix.models.DesiofferItem;
import com.drarinix.models.DialogInFeed;
import com.drarinix.models.GiftCardModels.AllBrandsResponse;
import com.drarinix.models.GiftCardModels.BrandModel;
import com.drarinix.models.OffersModelNew;
import com.drarinix.models.PointsModelNew;
import com.drarinix.models.ReedeemModelNew;
import com.drarinix.models.ResponseModel;
import com.drarinix.models.SocialFeedModel;
import com.drarinix.models.TrendingPostModels.TrendingPostModel;
import com.drarinix.models.TrendingPostModels.TrendingPostResponseModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The lifecycle methods and the Retrofit callbacks share one set of view fields. onCreateView and
 * onViewCreated fill them, and each load method writes its result into them when the reply
 * arrives. Every load must therefore start only after those fields are set, which onViewCreated
 * ensures by starting the loads itself.
 */
public class HomeFragment extends Fragment {

    /**
     * These are tap targets and section containers looked up in onCreateView. Most get a plain
     * click listener in onViewCreated. The bill-payment tiles first check for a stored mobile
     * number.
     */
    public LinearLayout rewardsVideoLayout, shopEarnBrowseMoreLayout, spinLayout, solveLayout, playLayout, offerwallLayout,
            redeemHolderLayout, mobilePrepaidLayout, dthLayout, electricityLayout, mobilePostpaidLayout, landlineLayout,
            waterLayout, broadbandLayout, gasLayout, couponsDealsLayout, referLayout, pointsHolderLayout, socialLayout,
            contestBrowseMoreLayout, adgateLayout, wannadsLayout,ayetLayout,
            offersBrowseMoreLayout, giftCardsBrowseMoreLayout, walletLayout,
            bestOffersBrowseMoreLayout, newLoginWebsiteLayout,activitiesLayout;
    /**
     * refreshPoints writes the two header counters. clickToVerifyText is looked up in
     * onViewCreated, not onCreateView.
     */
    public TextView pointCountText, walletCountText, clickToVerifyText;
    /**
     * Created in onViewCreated. refreshPoints, redeemPoints and the click handlers read or write
     * it. This works because onViewCreated runs before onResume starts refreshPoints, so the reply
     * finds the store already set.
     */
    public PreferenceStore preferences;
    /**
     * loadFeedDialog fills the two feed banners and gives each its click action.
     */
    public ImageView facebookShareImage, feedBannerImage, feedBannerImage2;
    /**
     * Set in onAttach and used for animations, dialogs, adapters and navigation. navigateToScreen
     * casts it to HomeScreenNewActivity for tab and fragment changes, so the host must be that
     * activity.
     */
    public Context context;
    /**
     * Holds the pending promotion. A feed banner sets both values just before it launches a link
     * with request code 5, and onActivityResult passes them to claimPromotion. A later banner
     * click overwrites them, so only the values from the last offer clicked are sent.
     */
    public String offerPoints, offerName;
    /**
     * Horizontal lists. promotedOffersList is filled by loadBestOffers, trendingPostsList by
     * loadTrendingPosts, vouchersList by loadBrands and bestOffersList by loadOffers.
     */
    public RecyclerView promotedOffersList, trendingPostsList, vouchersList, bestOffersList;
    /**
     * verifyLayout is made visible in onViewCreated only when both stored verify flags read "0".
     */
    public LinearLayout verifyLayout, adscendLayout;
    public Button dismissVerifyButton;
    /**
     * Holds the last reply from redeemPoints; it stays on the fragment after the callback has run.
     */
    public ReedeemModelNew redeemModel;

    /**
     * Replaces each "<br>" in an offer description with a newline. It edits the list in place and
     * returns the same list. Example: "Install<br>Open" becomes "Install" and "Open" on two lines.
     * Only that exact lowercase tag is matched. A null description throws here, and the caller in
     * loadBestOffers catches and logs it.
     */
    public ArrayList<BestOffers> formatOfferDescriptions(ArrayList<BestOffers> offers) {

        for (int i = 0; i < offers.size(); i++) {
            BestOffers currentOffer = offers.get(i);
            currentOffer.setOffer_desc(currentOffer.getOffer_desc().replace("<br>", "\n"));
            offers.set(i, currentOffer);
        }
        return offers;
    }

    /**
     * Plays the slide_up animation on v and makes v visible when the animation starts. A view that
     * begins hidden or gone therefore appears only as it slides in. Loading the animation needs
     * the context set in onAttach.
     */
    public final void animateViewIn(final View v)
    {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(anim);
    }

    /**
     * Replaces the host's fragment container with the detail screen for offerItem. The change is
     * added to the back stack under "back", so pressing Back returns to this home fragment.
     */
    public void openOfferDetail(DesiofferItem offerItem) {
        OfferDetailFragment offerDetailFragment = new OfferDetailFragment(offerItem);
        FragmentTransaction fragmentTransaction;
        fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack("back");
        fragmentTransaction.replace(R.id.act_home_new_fragment_container, offerDetailFragment);
        fragmentTransaction.commit();
    }

    /**
     * Maps a screen name to a destination. The name comes from the server through a feed banner,
     * or from a browse-more button. Matching is exact and case-sensitive, and an unknown name does
     * nothing. Wallet, Voucher and Social switch the host's bottom tab (2, 1 and 3), Refer shows a
     * fragment, and the rest start screens through NavigationHelper.
     */
    public void navigateToScreen(String navigationScreen) {
        Log.i("HomeFragment", "goToScreen: function getting called");
        if (navigationScreen.equals("Best Offers")) {
            NavigationHelper.startOffers(context, "Best Offers");
        } else if (navigationScreen.equals("Daily Surveys")) {
            NavigationHelper.startOffers(context, "Daily Surveys");
        }
        // This is a second if chain. "Best Offers" and "Daily Surveys" are handled by the first
        // chain and match nothing here, so each name still reaches at most one destination.
        if (navigationScreen.equals("Offer wall")) {
            NavigationHelper.startOffers(context, "Offer wall");
        } else if (navigationScreen.equals("Wallet")) {
            ((HomeScreenNewActivity) context).selectBottomTab(2);
        } else if (navigationScreen.equals("Rewards Video")) {
            NavigationHelper.startRewardsVideo(context);
        } else if (navigationScreen.equals("Spin")) {
            NavigationHelper.startSpinAndEarn(context);
        } else if (navigationScreen.equals("Solve")) {
            NavigationHelper.startSolveAndEarn(context);
        } else if (navigationScreen.equals("Play")) {
            NavigationHelper.startPlayEarn(context);
        } else if (navigationScreen.equals("Activities")) {
            NavigationHelper.startActivities(context);
        } else if (navigationScreen.equals("Refer")) {
            ((HomeScreenNewActivity) context).showFragment(new ReferEarnFragment());
        } else if (navigationScreen.equals("Shop")) {
            NavigationHelper.startShopping(context);
        } else if (navigationScreen.equals("Social")) {
            ((HomeScreenNewActivity) context).selectBottomTab(3);
        } else if (navigationScreen.equals("Voucher")) {
            ((HomeScreenNewActivity) context).selectBottomTab(1);
        }
    }

    /**
     * Tells the server a promoted offer was completed, sending the title and points captured when
     * the banner was clicked. The outcome is shown as a message either way. The try blocks stop
     * any exception from the message display escaping the callback, for example after the fragment
     * has been detached.
     */
    public final void claimPromotion(String title, String points) {
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getActivity());
        ApiService apiService = restAdapter.create(ApiService.class);
        // points is passed before title, the reverse of this method's own parameter order.
        apiService.promotionDone(points, title, new Callback<ResponseModel>() {
            @Override
            public void success(ResponseModel promoDoneModel, Response response) {
                try {
                    AppUtils.showSuccessMessage(getActivity(), promoDoneModel.getMessage());
                } catch (Exception e) {

                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("HomeFragment", "claimPromotion: failure: " + error.getMessage());
                try {
                    AppUtils.showMessage(getActivity(), "Could not claim promotion, please try again.");
                } catch (Exception e) {
                    Log.i("HomeFragment", "claimPromotion: Exception caught: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Claims the daily login bonus. On a "success" result it reloads points through refreshPoints
     * and saves the current time as the login-bonus time. Any other result, "error" included,
     * shows the server's message. A 403 failure goes to AppUtils.handleForbidden with the HTTP
     * reason; other failures are dropped.
     */
    public final void redeemPoints() {
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(context);
        ApiService apiService = restAdapter.create(ApiService.class);
        apiService.reedeemPoints(new Callback<ReedeemModelNew>() {
            @Override
            public void success(ReedeemModelNew lm, Response response) {
                redeemModel = lm;
                try {
                    // The result is compared ignoring case, so "SUCCESS" and "Success" also count
                    // as success.
                    if (redeemModel.getResult().equalsIgnoreCase("success")) {
                        refreshPoints();
                        preferences.setLoginBonusFragmentTime(System.currentTimeMillis());
                    } else if (redeemModel.getResult().equalsIgnoreCase("error")){
                        AppUtils.showMessage(getActivity(), redeemModel.getMessage());
                    } else {
                        AppUtils.showMessage(getActivity(), redeemModel.getMessage());
                    }
                } catch (Exception e) {
                    Log.i("HomeFragment", "success: Exception caught: "+e.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    // With no HTTP response, as on a network error, Retrofit's getResponse()
                    // returns null and this line throws. The empty catch then ends the handler
                    // with nothing shown.
                    Integer code_status = Integer.valueOf(error.getResponse().getStatus());
                    if (code_status == 403) {
                        AppUtils.handleForbidden(getActivity(), error.getResponse().getReason());
                    }
                } catch (Exception E) {

                }
            }
        });
    }

    /**
     * Fetches every gift-card brand and shows at most four that still have vouchers, in server
     * order. A brand whose voucher count is the string "0" is skipped. Once four brands are kept,
     * the next brand with vouchers ends the loop. Example: counts 0, 3, 5, 0, 2, 7, 1 keep the
     * brands with 3, 5, 2 and 7 and stop at the 1. An empty reply still sets an empty adapter.
     */
    public final void loadBrands() {
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getActivity());
        GiftCardApi apiService = restAdapter.create(GiftCardApi.class);
        apiService.getAllBrands(new Callback<AllBrandsResponse>() {
            @Override
            public void success(AllBrandsResponse allBrandsResponse, Response response) {
                try {
                    // Unlike the other loads, this check uses equals, so case matters: a result of
                    // "Success" leaves the voucher list without an adapter.
                    if (allBrandsResponse.getResult().equals("success")) {
                        ArrayList<BrandModel> filteredBrands = new ArrayList<>();
                        for (int i=0;i<allBrandsResponse.getBrands().size();i++) {
                            BrandModel currentBrand = allBrandsResponse.getBrands().get(i);
                            if (!currentBrand.getTotal_vouchers().equals("0")) {
                                if (filteredBrands.size() >= 4) {
                                    break;
                                }
                                filteredBrands.add(currentBrand);
                            }
                        }
                        BrandsAdapter adapter = new BrandsAdapter(filteredBrands, getContext(), true, true);
                        vouchersList.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    Log.i("HomeFragment", "success: ");
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Loads the best-offer list and keeps only offers whose is_featured value is "1", in server
     * order, for the horizontal promoted list. Descriptions pass through formatOfferDescriptions.
     * If any exception occurs, such as a null field, no new adapter is set and the error is
     * logged. A failure reply changes nothing.
     */
    public final void loadBestOffers() {
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getActivity());
        MemeService apiService = restAdapter.create(MemeService.class);
        apiService.showBestOffers(new Callback<BestOffersArray>() {
            @Override
            public void success(BestOffersArray bestOffersArray, Response response) {
                try {
                    ArrayList<BestOffers> arrayList = new ArrayList<>();
                    Log.i("HomeFragment", "success: arrayListSize: "+arrayList.size());
                    for (int i=0;i<bestOffersArray.getOffers().size();i++) {
                        BestOffers currentOffer = bestOffersArray.getOffers().get(i);
                        // is_featured is compared as a string, so only the exact text "1" is kept.
                        // A null value throws and drops the whole list.
                        if (currentOffer.getIs_featured().equals("1")) {
                            arrayList.add(currentOffer);
                        }
                        // This runs on the featured offers gathered so far, once per pass. Text
                        // already converted has no "<br>" left, so repeated passes give the same
                        // descriptions as one pass.
                        formatOfferDescriptions(arrayList);
                    }
                    OfferAdapter adapter = new OfferAdapter(arrayList, context);
                    promotedOffersList.setAdapter(adapter);
                } catch (Exception e) {
                    Log.i("HomeFragment", "success: Exception : " + e.getMessage());
                }
            }
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Loads offers for the best offers row. A success with an empty list hides the whole best
     * offers holder. Otherwise it fills bestOffersList and adds a touch listener that opens the
     * tapped offer through openOfferDetail. A non-success result shows the server's message.
     */
    public final void loadOffers() {
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getActivity());
        ApiService apiService = restAdapter.create(ApiService.class);
        apiService.getOffers(new Callback<OffersModelNew>() {
            @Override
            public void success(final OffersModelNew om, Response response) {
                try {
                    // The result is compared ignoring case, as in redeemPoints.
                    if (om.getResult().equalsIgnoreCase("success")) {

                        if (om.getDesioffer().size()==0) {
                            // The holder is looked up through the activity, not the fragment's
                            // root view. If getActivity() is null here, the exception is caught
                            // and logged below.
                            getActivity().findViewById(R.id.frag_home_best_offers_holder).setVisibility(View.GONE);
                        } else {
                            BestOffersAdapter adapter = new BestOffersAdapter(getActivity(), om.getDesioffer());
                            bestOffersList.setAdapter(adapter);
                            bestOffersList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), bestOffersList, new ItemClickCallback() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The listener reads from om, the reply captured by this
                                    // callback, so a tapped position indexes the same list the
                                    // adapter was given.
                                    final DesiofferItem offerItem = om.getDesioffer().get(position);
                                    openOfferDetail(offerItem);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            }));
                        }

                    } else {
                        AppUtils.showMessage(getActivity(), om.getMessage());
                    }
                } catch (Exception e) {
                    Log.i("HomeFragment", "loadOffers: Exception caught: " + e.getMessage());
                }
            }

            // A 403 is handed to handleForbidden and the handler returns. Any other failure,
            // including one with no HTTP response, falls through to a generic message, shown only
            // while the fragment is attached.
            @Override
            public void failure(RetrofitError error) {
                try {
                    Integer code_status = Integer.valueOf(error.getResponse().getStatus());
                    if (code_status == 403) {
                        AppUtils.handleForbidden(getActivity(), error.getResponse().getReason());
                        return;
                    }
                } catch (Exception E) {

                }
                if (getActivity() != null) {
                    AppUtils.showMessage(getActivity(), "Unable to load offers. Please try again.");
                }
            }
        });
    }

    /**
     * Reloads points and wallet balance, but only when a network is available. On success it saves
     * points, balance and wallet month to preferences and shows the balance and points in the
     * header. It then opens one popup: an isLogin of "1" opens the daily login dialog, and any
     * other value loads the feed banners. onResume calls this, and so does a successful
     * redeemPoints.
     */
    public void refreshPoints() {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(context);
            PointsApi apiService = restAdapter.create(PointsApi.class);
            apiService.getPoints(new Callback<PointsModelNew>() {
                @Override
                public void success(PointsModelNew pm, Response response) {
                    try {
                        if (pm.getResult().equalsIgnoreCase("success")) {
                            preferences.setPoint(pm.getPoints());
                            preferences.setBalance(pm.getBalance());
                            // The balance is prefixed with a rupee sign and a space. Example: a
                            // balance of 250 shows as "₹ 250".
                            walletCountText.setText("₹ "+pm.getBalance());
                            preferences.setWalletMonth(pm.getWalletMonth());
                            pointCountText.setText(pm.getPoints());
                            // Each refresh opens exactly one of the two popups. After the bonus is
                            // claimed, redeemPoints calls this method again, and that reply
                            // decides afresh which popup to show.
                            if (pm.getIsLogin().equals("1")) {
                                showDailyLoginDialog();
                            } else {
                                loadFeedDialog();
                            }
                        } else {
                            AppUtils.showMessage(getActivity(), pm.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    try {
                        Integer code_status = Integer.valueOf(error.getResponse().getStatus());
                        if (code_status == 403) {
                            AppUtils.handleForbidden(getActivity(), error.getResponse().getReason());
                        }
                    } catch (Exception E) {

                    }
                }
            });
        }
    }

    /**
     * Shows the daily login dialog full screen, with a transparent background and a slide-up
     * window animation. Only the claim button claims anything: it closes the dialog and then calls
     * redeemPoints. Closing the dialog any other way leaves the bonus unclaimed.
     */
    public final void showDailyLoginDialog() {
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.daily_login_dialog, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideUp;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
        final Button loginBonusClaimButton = (Button) dialogView.findViewById(R.id.daily_login_claim_button);
        loginBonusClaimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                redeemPoints();
            }
        });
    }

    /**
     * Fetches the two feed banners and gives each a click action. It needs the context from
     * onAttach; without it, nothing is requested. Each banner's response code picks its action. A
     * code other than the three handled leaves that banner's existing click listener in place. The
     * second banner is hidden when its image address is null or empty, but its click action is
     * still chosen from its own code.
     */
    public final void loadFeedDialog() {
        if (context!=null) {
            try {
                RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(context);
                MemeService apiService = restAdapter.create(MemeService.class);
                apiService.showDialog(new Callback<DialogInFeed>() {
                    @Override
                    public void success(final DialogInFeed dialog, Response response) {
                        try {
                            // The first banner always loads and shows a placeholder until its
                            // image arrives. The second banner has no placeholder.
                            Picasso.with(getContext()).load(dialog.getImg_url()).placeholder(R.drawable.placeholder_rectangle).into(feedBannerImage);
                            if (dialog.getImg_url2() == null || dialog.getImg_url2().isEmpty()) {
                                feedBannerImage2.setVisibility(View.GONE);
                            } else {
                                Picasso.with(getContext()).load(dialog.getImg_url2()).into(feedBannerImage2);
                            }
                            // Codes are compared as strings, so "000" and "0" differ. A null code
                            // throws here, which skips the rest of the setup, including the second
                            // banner, and the catch only logs it.
                            if (dialog.getResponseCode().equals("000")) {
                                //In-app screen
                                feedBannerImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        navigateToScreen(dialog.getNavigationScreen());
                                    }
                                });
                            } else if (dialog.getResponseCode().equals("003")) {
                                //Normal link
                                feedBannerImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Link banners open the address sent by the server in
                                        // whatever app handles ACTION_VIEW for it, parsed exactly
                                        // as given.
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.getNavigationScreen()));
                                        startActivity(i);
                                    }
                                });
                            } else if (dialog.getResponseCode().equals("004")) {
                                //Offer link, promotion claimed on return
                                feedBannerImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.getNavigationScreen()));
                                        // These are stored just before the launch, so
                                        // onActivityResult claims the promotion for this banner
                                        // and not the other one.
                                        offerPoints = dialog.getPoints();
                                        offerName = dialog.getOffername();
                                        // Request code 5 is the only code onActivityResult acts
                                        // on.
                                        startActivityForResult(i, 5);
                                    }
                                });
                            }
                            if (dialog.getResponseCode2().equals("000")) {
                                //In-app screen
                                feedBannerImage2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        navigateToScreen(dialog.getNavigationScreen2());
                                    }
                                });
                            } else if (dialog.getResponseCode2().equals("003")) {
                                //Normal link
                                feedBannerImage2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.getNavigationScreen2()));
                                        startActivity(i);
                                    }
                                });
                            } else if (dialog.getResponseCode2().equals("004")) {
                                //Offer link, promotion claimed on return
                                feedBannerImage2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.getNavigationScreen2()));
                                        offerPoints = dialog.getPoints2();
                                        offerName = dialog.getOffername2();
                                        startActivityForResult(i, 5);
                                    }
                                });
                            }
                        } catch (Exception E) {
                            Log.i("HomeFragment", "success: " + E.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
            } catch (Exception ex) {
                Log.i("HomeFragment", "showDialog: Exception caught: " + ex.getMessage());
            }
        }
    }

    /**
     * Requests trending posts, passing "0", "5" and "ALL" as they stand. Each returned post is
     * copied field by field into a SocialFeedModel tagged with type "Trending", for the shared
     * social feed adapter. An empty reply gives an empty list. A failure leaves the list
     * untouched.
     */
    public final void loadTrendingPosts() {
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getActivity());
        MemeService apiService = restAdapter.create(MemeService.class);
        apiService.showTrending("0", "5", "ALL", new Callback<TrendingPostResponseModel>() {
            @Override
            public void success(TrendingPostResponseModel trendingPostResponseModel, Response response) {
                try {
                    ArrayList<SocialFeedModel> socialFeedModelArrayList = new ArrayList<>();
                    for (int i=0;i<trendingPostResponseModel.getMemesList().size();i++) {
                        TrendingPostModel currentPost = trendingPostResponseModel.getMemesList().get(i);
                        SocialFeedModel socialFeedModel = new SocialFeedModel();
                        socialFeedModel.setIs_liked(currentPost.getIs_liked());
                        socialFeedModel.setMeme_id(currentPost.getMeme_id());
                        socialFeedModel.setMeme_comments(currentPost.getMeme_comments());
                        socialFeedModel.setMeme_createdat(currentPost.getMeme_date());
                        socialFeedModel.setMeme_desc(currentPost.getMemeDesc());
                        socialFeedModel.setMeme_hahacount(currentPost.getMeme_hahacount());
                        socialFeedModel.setMeme_image(currentPost.getMeme_image());
                        socialFeedModel.setMeme_userid(currentPost.getMeme_userid());
                        socialFeedModel.setProfile_pic(currentPost.getProfilePic());
                        socialFeedModel.setUsername(currentPost.getUsername());
                        socialFeedModel.setType("Trending");
                        socialFeedModelArrayList.add(socialFeedModel);
                    }

                    // The adapter takes a list of Object, so the typed list is copied into a new
                    // ArrayList<Object>. The remaining arguments are passed as they stand.
                    SocialFeedAdapter2 socialFeedAdapter = new SocialFeedAdapter2(new ArrayList<Object>(socialFeedModelArrayList), getContext(), trendingPostsList, false, null, false);
                    trendingPostsList.setAdapter(socialFeedAdapter);
                } catch (Exception E) {
                    Log.i("HomeFragment", "success: "+E.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * For request code 5 the promotion is claimed on return, whatever resultCode holds. It uses
     * the offerName and offerPoints stored by the banner click that launched the link.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            claimPromotion(offerName, offerPoints);
        }
    }

    /**
     * Runs before any view callback. It initialises AppInitializer with the host context and keeps
     * that context for dialogs, adapters and navigation.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppInitializer.initialize(context);
        this.context = context;
    }

    /**
     * Inflates the home layout and stores its views in the fields. It sets no listeners and starts
     * no loads; onViewCreated does both once these fields are filled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_seamless, container, false);
        facebookShareImage = (ImageView) rootView.findViewById(R.id.frag_home_facebook_share);
        rewardsVideoLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_rewards_video_item);
        shopEarnBrowseMoreLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_shop_earn_browse_more);
        spinLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_spin_earn);
        solveLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_solve_earn);
        playLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_play_and_item);
        offerwallLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_offerwall_item);
        activitiesLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_activities);
        redeemHolderLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_redeem_holder);
        pointCountText = (TextView) rootView.findViewById(R.id.frag_home_new_pointcount);
        mobilePrepaidLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_mobile_item_prepaid);
        dthLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_dth_item);
        electricityLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_electricity_item);
        mobilePostpaidLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_mobile_postpaid);
        landlineLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_landline);
        waterLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_water);
        broadbandLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_broadband);
        gasLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_gas);
        feedBannerImage = (ImageView) rootView.findViewById(R.id.frg_home_feed_banner_iv);
        couponsDealsLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_coupons_deals);
        referLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_refer);
        promotedOffersList = (RecyclerView) rootView.findViewById(R.id.frag_home_shop_earn_list_promoted);
        trendingPostsList = (RecyclerView) rootView.findViewById(R.id.frag_home_trending_posts);
        socialLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_social_go);
        LinearLayout topPostsLayout;
        ScrollView homeFragmentScrollView = (ScrollView) rootView.findViewById(R.id.frag_home_scrollView);
        topPostsLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_topposts);
        contestBrowseMoreLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_contest_browse_more);
        adgateLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_adgate);
        adscendLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_adscend);
        wannadsLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_wannads);
        offersBrowseMoreLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_offers_browse_more);
        ayetLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_ayet);
        vouchersList = (RecyclerView) rootView.findViewById(R.id.frag_home_new_sell_vouchers);
        giftCardsBrowseMoreLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_gift_cards_browse_more);
        walletLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_wallet);
        walletCountText = (TextView) rootView.findViewById(R.id.frag_home_new_walletcount);
        bestOffersList = (RecyclerView) rootView.findViewById(R.id.frag_home_best_offers);
        bestOffersBrowseMoreLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_best_offers_browse_more);
        feedBannerImage2 = (ImageView) rootView.findViewById(R.id.frg_home_feed_banner_iv_2);
        newLoginWebsiteLayout = (LinearLayout) rootView.findViewById(R.id.frag_home_new_login_website);
        pointsHolderLayout = (LinearLayout) rootView.findViewById(R.id.act_home_new_points_holder);
        return rootView;
    }

    /**
     * Sends the screen name to Firebase Analytics and reloads points on every resume. The header
     * is therefore refreshed, and the login dialog or feed banners chosen again, whenever a screen
     * this fragment opened returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(getActivity(), "Screen Name", "Home Fragment");
        refreshPoints();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sets up the home screen after the view exists. It creates the preference store, sets
     * horizontal layout managers, starts the four loads and attaches click listeners. Each list
     * gets its layout manager before its load is started. Navigation handlers cast getActivity()
     * to HomeScreenNewActivity, so the host must be that activity.
     */
    @TargetApi(21)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The verify banner views are looked up here, not in onCreateView, and must be set before
        // the listeners below use them.
        verifyLayout = (LinearLayout) view.findViewById(R.id.frag_home_llVerify);
        clickToVerifyText = (TextView) view.findViewById(R.id.frag_home_click_to_verify);
        dismissVerifyButton = (Button) view.findViewById(R.id.frag_home_dismiss_verify_dialog);
        contestBrowseMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeScreenNewActivity)getActivity()).showFragment(new ContestFragment2());
            }
        });
        // The store is created before the verify check and click handlers below read it, and
        // before the refreshPoints reply started by onResume writes to it.
        preferences = new PreferenceStore(getActivity());
        LinearLayoutManager promotedOffersListManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        promotedOffersList.setLayoutManager(promotedOffersListManager);
        promotedOffersList.setItemAnimator(new DefaultItemAnimator());
        // A fixed size tells the RecyclerView that adapter changes do not alter its own
        // dimensions, so it does not re-measure itself for them.
        promotedOffersList.setHasFixedSize(true);
        LinearLayoutManager surveysListManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        trendingPostsList.setLayoutManager(surveysListManager);
        trendingPostsList.setItemAnimator(new DefaultItemAnimator());
        trendingPostsList.setHasFixedSize(true);
        loadTrendingPosts();
        // Animates the four sections into view; each becomes visible as its slide-up begins.
        animateViewIn(vouchersList);
        animateViewIn(view.findViewById(R.id.frag_home_high_earning_offers));
        animateViewIn(view.findViewById(R.id.frag_home_earn_points_holder));
        animateViewIn(view.findViewById(R.id.frag_home_shop_earn_place_holder));
        loadBestOffers();
        adgateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeScreenNewActivity)getActivity()).showFragment(new AdGateFragment());
            }
        });
        adscendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new OfferWallMethods is built on every tap, using the current activity.
                OfferWallMethods adscendLauncher = new OfferWallMethods(getActivity());
                adscendLauncher.AdsceMedia();
            }
        });
        wannadsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeScreenNewActivity) getActivity()).showFragment(new WannadsFragment());
            }
        });
        ayetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Ayet offerwall is opened with the Application as its context, not the
                // activity.
                AyetSdk.showOfferwall(getActivity().getApplication());
            }
        });
        offersBrowseMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToScreen("Offer wall");
            }
        });
        couponsDealsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeScreenNewActivity)getActivity()).showFragment(new ShopEarnFragment());
            }
        });
        shopEarnBrowseMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.startShopping(getContext());
            }
        });
        spinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.startSpinAndEarn(getContext());
            }
        });
        solveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.startSolveAndEarn(getContext());
            }
        });
        activitiesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.startActivities(getContext());
            }
        });
        // The verify banner shows only while both stored flags are "0". Dismissing it sets the
        // close flag to "1", which keeps it hidden on later views.
        if (preferences.getVerifyId().equals("0") && preferences.getCloseMain().equals("0")) {
            verifyLayout.setVisibility(View.VISIBLE);
        }
        clickToVerifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeScreenNewActivity)getActivity()).showFragment(new VerifyCodeFragment());
            }
        });
        dismissVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.setCloseMain("1");
                verifyLayout.setVisibility(View.GONE);
            }
        });
        rewardsVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.startRewardsVideo(getActivity());
            }
        });
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.startPlayEarn(getActivity());
            }
        });
        // The status bar colour is changed only on API 21 and above, which matches the method's
        // TargetApi annotation.
        if (Build.VERSION.SDK_INT >= 21) {
            ((HomeScreenNewActivity)getActivity()).applyStatusBarColor(R.color.white);
        }
        offerwallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "none" section name is passed to NavigationHelper as it stands. The offers
                // browse-more button sends "Offer wall" through navigateToScreen instead.
                NavigationHelper.startOffers(getActivity(), "none");
            }
        });
        redeemHolderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeScreenNewActivity)getActivity()).showFragment(new RewardsFragment());
            }
        });
        referLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeScreenNewActivity)getActivity()).showFragment(new ReferEarnFragment());
            }
        });
        //Mobile
        mobilePrepaidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every bill-payment tile first checks for a stored mobile number. If the number
                // is empty, the profile update dialog opens instead. The category strings passed
                // to startBillPay are used as written.
                if (!preferences.getMobileNo().isEmpty()) {
                    NavigationHelper.startPrepaidMobile(getActivity());
                } else {
                    NavigationHelper.showProfileUpdateDialog(context);
                }
            }
        });
        //DTH
        dthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!preferences.getMobileNo().isEmpty()) {
                    NavigationHelper.startBillPay(getActivity(), "DTH");
                } else {
                    NavigationHelper.showProfileUpdateDialog(context);
                }
            }
        });
        //Electricity
        electricityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Update profile check
                if (!preferences.getMobileNo().isEmpty()) {
                    NavigationHelper.startBillPay(getActivity(), "Electricity");
                } else {
                    NavigationHelper.showProfileUpdateDialog(context);
                }
            }
        });
        //Mobile Postpaid
        mobilePostpaidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!preferences.getMobileNo().isEmpty()) {
                    NavigationHelper.startBillPay(getContext(), "Mobile Postpaid");
                } else {
                    NavigationHelper.showProfileUpdateDialog(context);
                }
            }
        });
        //Gas
        gasLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!preferences.getMobileNo().isEmpty()) {
                    NavigationHelper.startBillPay(getContext(), "Gas");
                } else {
                    NavigationHelper.showProfileUpdateDialog(context);
                }
            }
        });
        //Broadband
        broadbandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!preferences.getMobileNo().isEmpty()) {
                    NavigationHelper.startBillPay(getContext(), "Broadband Postpaid");
                } else {
                    NavigationHelper.showProfileUpdateDialog(context);
                }
            }
        });
        //Water
        waterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!preferences.getMobileNo().isEmpty()) {
                    NavigationHelper.startBillPay(getContext(), "Water");
                } else {
                    NavigationHelper.showProfileUpdateDialog(context);
                }
            }
        });
        //Landline
        landlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!preferences.getMobileNo().isEmpty()) {
                    NavigationHelper.startBillPay(getContext(), "Landline Postpaid");
                } else {
                    NavigationHelper.showProfileUpdateDialog(context);
                }
            }
        });
        // Social, gift-card browse-more and wallet switch to bottom tabs 3, 1 and 2. These are the
        // same indices navigateToScreen uses for Social, Voucher and Wallet.
        socialLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeScreenNewActivity)getActivity()).selectBottomTab(3);
            }
        });
        giftCardsBrowseMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeScreenNewActivity)getActivity()).selectBottomTab(1);
            }
        });
        facebookShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeScreenNewActivity)getActivity()).showFragment(new ReferEarnFragment());
            }
        });
        vouchersList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The four loads run in parallel. Their replies can arrive in any order, and each reply
        // touches only its own section.
        loadBrands();
        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeScreenNewActivity)getActivity()).selectBottomTab(2);
            }
        });
        bestOffersBrowseMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToScreen("Best Offers");
            }
        });
        bestOffersList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        loadOffers();
        newLoginWebsiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the portal address in whatever app handles ACTION_VIEW for a web address.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rewards-portal.example"));
                startActivity(i);
            }
        });
        pointsHolderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the points header opens HowToEarnActivity as a new screen, while the
                // wallet row switches tabs instead.
                Intent i = new Intent(getContext(), HowToEarnActivity.class);
                startActivity(i);
            }
        });
    }
}
