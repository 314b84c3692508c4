/*
 * Shows a fixed list of earning activities and routes each tap by its key: some keys open another
 * fragment inside the hosting activity, and others launch an external page through
 * startActivityForResult under its own request code. When that page returns, onActivityResult
 * matches the request code and fires the matching claim method. Each claim method calls the REST
 * service behind a blocking progress dialog and reports the server's message or error. The list
 * and adapter are built only when the network is up at view creation; otherwise a retry button
 * rebuilds the view. The host must be an ActivitiesActivity, since the code casts getActivity() to
 * it for toolbar text and fragment display.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brirora.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.drarinix.NewUi.activities.ActivitiesActivity;
import com.drarinix.models.ActivitiesModel;
import com.drarinix.models.ReedeemModelNew;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivitiesFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Backs the adapter and is read by tap position, so its order must match what the adapter
     * shows; it stays null when the view was built offline.
     */
    public ArrayList<ActivitiesModel> activitiesList;
    public PreferenceStore sessionManager;
    public ShareDialog shareDialog;
    public CallbackManager callbackManager;
    public View rootView;
    /**
     * The request codes 11 to 16 tag each external page opened in openActivityByKey, so
     * onActivityResult can tell which one returned; they must stay distinct from one another.
     */
    public int facebookRequestCode = 11;
    public int twitterRequestCode = 12;
    public int cineFacebookRequestCode = 13;
    public int instagramRequestCode = 14;
    public int youtubeRequestCode = 15;
    public int cineYoutubeRequestCode = 16;
    public ActivitiesAdapter activitiesAdapter;

    public ActivitiesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The SDK is initialized and a new callback manager is created on every view creation;
        // onActivityResult forwards every result to this manager.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        ((ActivitiesActivity) getActivity()).setToolbarText("Activities");
        rootView = inflater.inflate(R.layout.frg_activities, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerViewActivities);
        sessionManager = new PreferenceStore(getActivity());
        final FrameLayout connectionFrame = rootView.findViewById(R.id.frg_activities);
        final LinearLayout noConnection = rootView.findViewById(R.id.noConnec);
        // The network check picks which of the two layouts is visible, and only this branch
        // creates the list, adapter and share dialog.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            connectionFrame.setVisibility(View.VISIBLE);
            noConnection.setVisibility(View.GONE);
            shareDialog = new ShareDialog(this);
            activitiesList = new ArrayList<>();
            activitiesAdapter = new ActivitiesAdapter(getActivity(), activitiesList);
            // populateActivities ends with notifyDataSetChanged on activitiesAdapter, so the
            // adapter must already exist at this point.
            populateActivities();
            AppUtils.setupRecyclerView(getActivity(), recyclerView);
            recyclerView.setAdapter(activitiesAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                    // The network is checked again on each tap, and a tap made while offline is
                    // ignored with no feedback.
                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        ActivitiesModel activitiesModel = activitiesList.get(position);
                        // The tapped position indexes activitiesList directly, and the entry's key
                        // selects the action in openActivityByKey.
                        openActivityByKey(activitiesModel.getActivitiesKey());
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        } else {
            connectionFrame.setVisibility(View.GONE);
            noConnection.setVisibility(View.VISIBLE);
            Button btnRetry = noConnection.findViewById(R.id.btnRetry);
            btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        // Detaching and reattaching the fragment makes it run onCreateView again,
                        // which repeats the network check and builds the list; if the device is
                        // still offline, the click does nothing.
                        getFragmentManager().beginTransaction().detach(ActivitiesFragment.this).attach(ActivitiesFragment.this).commit();
                    }
                }
            });

        }

        return rootView;
    }

    /**
     * Adds eight entries in a fixed order, each holding an icon, a localized name and description,
     * and a key string. A tap acts only if that key matches a case in openActivityByKey; an
     * unmatched key silently does nothing. Calling this twice would append duplicate entries,
     * because the list is never cleared.
     */
    public final void populateActivities() {
        ActivitiesModel activitiesModel = new ActivitiesModel();
        activitiesModel = new ActivitiesModel();
        activitiesModel.setActivitiesImage(R.drawable.ic_dailybonus_new);
        activitiesModel.setActivitiesName(getString(R.string.daily_bonus));
        activitiesModel.setActivitiesDesc(getString(R.string.daily_bonus_desc));
        activitiesModel.setActivitiesKey("DAILY_BONUS");
        activitiesList.add(activitiesModel);
        activitiesModel = new ActivitiesModel();
        activitiesModel.setActivitiesImage(R.drawable.ic_like_earn_new);
        activitiesModel.setActivitiesName(getString(R.string.facebook_support));
        activitiesModel.setActivitiesDesc(getString(R.string.facebook_support_desc));
        activitiesModel.setActivitiesKey("LIKE_EARN");
        activitiesList.add(activitiesModel);

        activitiesModel = new ActivitiesModel();
        activitiesModel.setActivitiesImage(R.drawable.ic_instagram_new);
        activitiesModel.setActivitiesName(getString(R.string.instagram_follow));
        activitiesModel.setActivitiesDesc(getString(R.string.instagram_follow_desc));
        activitiesModel.setActivitiesKey("INSTA_FOLLOW_EARN");
        activitiesList.add(activitiesModel);
        activitiesModel = new ActivitiesModel();
        activitiesModel.setActivitiesImage(R.drawable.ic_youtube_new);
        activitiesModel.setActivitiesName(getString(R.string.subcribe));
        activitiesModel.setActivitiesDesc(getString(R.string.subscribe_desc));
        activitiesModel.setActivitiesKey("YOUTUBE_SUBSCRIBE");
        activitiesList.add(activitiesModel);
        activitiesModel = new ActivitiesModel();
        activitiesModel.setActivitiesImage(R.drawable.ic_follow_earn_new);
        activitiesModel.setActivitiesName(getString(R.string.follow_twitter));
        activitiesModel.setActivitiesDesc(getString(R.string.twitter_follow_text));
        activitiesModel.setActivitiesKey("FOLLOW_EARN");
        activitiesList.add(activitiesModel);



        activitiesModel = new ActivitiesModel();
        activitiesModel.setActivitiesImage(R.drawable.ic_like_earn_new);
        activitiesModel.setActivitiesName(getString(R.string.cine_delights));
        activitiesModel.setActivitiesDesc(getString(R.string.cine_delights_fb_desc));
        activitiesModel.setActivitiesKey("CINEDELIGHTS_LIKE_EARN");
        activitiesList.add(activitiesModel);
        activitiesModel = new ActivitiesModel();
        activitiesModel.setActivitiesName(getString(R.string.subcribe));
        activitiesModel.setActivitiesImage(R.drawable.ic_youtube_new);
        activitiesModel.setActivitiesDesc(getString(R.string.cinedelights_yt_desc));
        activitiesModel.setActivitiesKey("SUBSCRIBE_EARN_CINEDELIGHTS");
        activitiesList.add(activitiesModel);

        activitiesModel = new ActivitiesModel();
        activitiesModel.setActivitiesImage(R.drawable.ic_encourage_us_new);
        activitiesModel.setActivitiesName(getString(R.string.encourage_us));
        activitiesModel.setActivitiesDesc(getString(R.string.encourage_us_desc));
        activitiesModel.setActivitiesKey("REVIEW_EARN");
        activitiesList.add(activitiesModel);

        // The adapter was created over this same list, so this refresh shows the entries just
        // added.
        activitiesAdapter.notifyDataSetChanged();
    }

    /**
     * Handles a key in one of three ways. REVIEW_EARN builds a fragment that is swapped into the
     * container below. CONTEST and DAILY_BONUS go through the host's showFragment and set its
     * toolbar text. The remaining keys open a URL or share dialog and leave fragment null.
     */
    public void openActivityByKey(String activityKey) {
        ReviewEarnFragment fragment = null;
        switch (activityKey) {

            case "REVIEW_EARN":
                fragment = new ReviewEarnFragment();
                break;
            case "CONTEST":

                ((ActivitiesActivity) getActivity()).showFragment(new ContestFragment());
                ((ActivitiesActivity) getActivity()).setToolbarText("Contest");

                break;
            case "SHARE_EARN":
                // When the share dialog can't show link content, nothing is shown and no bonus
                // flow starts.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent.Builder contentBuilder = new ShareLinkContent.Builder();
                    contentBuilder.setContentTitle("RewardsApp | Free Mobile Recharge, Gift Voucher, Shopping Voucher, Cash Voucher");
                    contentBuilder.setContentDescription(
                            "RewardsApp is fastest growing mobile application to earn free mobile recharge, gift voucher, shopping voucher, cash voucher");
                    // The shared link is whatever sessionManager.getRefLnk() returns, parsed as a
                    // Uri.
                    contentBuilder.setContentUrl(Uri.parse(sessionManager.getRefLnk()));
                    contentBuilder.setImageUrl(Uri.parse("http://images.rewardsapp.example/logo.png"));
                    ShareLinkContent content = contentBuilder.build();
                    shareDialog.show(content);
                }

                break;
            case "FOLLOW_EARN":
                // This intent variable is declared in this case and reassigned in later cases,
                // since all cases of a Java switch share one scope.
                Intent intent = (new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://twitter.com/RewardsApp_IN")));
                // The twitterRequestCode branch of onActivityResult claims without checking
                // resultCode, so returning from this page triggers the claim whatever the result.
                startActivityForResult(intent, twitterRequestCode);
                break;
            case "DAILY_BONUS":
                ((ActivitiesActivity) getActivity()).showFragment(new DailyBonusFragment());
                ((ActivitiesActivity) getActivity()).setToolbarText("Daily Bonus");
                break;
            case "LIKE_EARN":
                intent = (new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://www.facebook.com/rewardsapp.example/")));
                // The facebookRequestCode branch in onActivityResult is empty, so returning from
                // this page claims nothing.
                startActivityForResult(intent, facebookRequestCode);
                break;
            case "INSTA_FOLLOW_EARN":
                intent = (new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://www.instagram.com/rewardsapp/")));
                startActivityForResult(intent, instagramRequestCode);
                break;
            case "YOUTUBE_SUBSCRIBE":
                intent = (new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://www.youtube.com/channel/UC_CHANNEL_ID_1?sub_confirmation=1")));
                // The youtubeRequestCode return triggers claimYoutubeCngBonus.
                startActivityForResult(intent, youtubeRequestCode);
                break;
            case "CINEDELIGHTS_LIKE_EARN":
                intent = (new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://www.facebook.com/moviepartner/")));
                startActivityForResult(intent, cineFacebookRequestCode);
                break;
            case "SUBSCRIBE_EARN_CINEDELIGHTS":
                intent = (new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://www.youtube.com/channel/UC_CHANNEL_ID_2?sub_confirmation=1")));
                // The cineYoutubeRequestCode return triggers claimCineYoutubeBonus.
                startActivityForResult(intent, cineYoutubeRequestCode);
                break;
        }

        // Only REVIEW_EARN sets fragment, so only that key reaches this transaction.
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // Adding to the back stack lets Back pop the review fragment and return to this list.
            fragmentTransaction.addToBackStack("back");
            fragmentTransaction.replace(R.id.act_activities_fragment_container, fragment);
            fragmentTransaction.commit();
        }

    }

    /**
     * All five claim methods share one pattern. Each shows a progress dialog that is indeterminate
     * and can't be canceled, builds the API client through RestAdapterFactory, and calls one
     * endpoint asynchronously. Both callback paths dismiss the dialog first. A success with status
     * 200 shows the server's message; a failure with status 403 shows the HTTP reason phrase; any
     * other failure shows a generic toast.
     */
    public final void claimShareBonus() {
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class);
        apiService.shareBonus(new Callback<ReedeemModelNew>() {
            @Override
            public void success(ReedeemModelNew reedeemModel, Response response) {
                progressDialog.dismiss();
                if (response.getStatus() == 200) {
                    reedeemModel.getResult().equals("success");
                    AppUtils.showMessage(getActivity(), reedeemModel.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                try {
                    // In Retrofit 1, a network error carries no response, so getResponse() is null
                    // here. The resulting NullPointerException is caught, and control falls
                    // through to the generic toast.
                    Integer statusCode = Integer.valueOf(error.getResponse().getStatus());
                    if (statusCode == 403) {
                        String reason = error.getResponse().getReason();
                        AppUtils.showError(getActivity(), reason);
                        return;
                    }
                } catch (Exception e) {

                }
                // getContext() is null once the fragment has detached before the callback arrives,
                // so the toast is skipped in that case.
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong! Please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs after the Twitter page returns and claims through the twLikeBonus endpoint.
     */
    public final void claimTwitterLikeBonus() {

        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class);
        apiService.twLikeBonus(new Callback<ReedeemModelNew>() {
            @Override
            public void success(ReedeemModelNew reedeemModel, Response response) {
                progressDialog.dismiss();
                if (response.getStatus() == 200) {
                    reedeemModel.getResult().equals("success");
                    AppUtils.showMessage(getActivity(), reedeemModel.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                try {
                    Integer statusCode = Integer.valueOf(error.getResponse().getStatus());
                    if (statusCode == 403) {
                        String reason = error.getResponse().getReason();
                        AppUtils.showError(getActivity(), reason);
                        return;
                    }
                } catch (Exception e) {

                }
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong! Please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs after the first YouTube page returns. Unlike the other claim methods, a success with a
     * status other than 200 also shows the generic toast.
     */
    public final void claimYoutubeCngBonus() {
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class);
        apiService.ytCNGSubBonus(new Callback<ReedeemModelNew>() {
            @Override
            public void success(ReedeemModelNew reedeemModel, Response response) {
                progressDialog.dismiss();
                if (response.getStatus() == 200) {
                    reedeemModel.getResult().equals("success");
                    AppUtils.showMessage(getActivity(), reedeemModel.getMessage());
                } else {
                    Toast.makeText(getContext(), "Something went wrong! Please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                try {
                    Integer statusCode = Integer.valueOf(error.getResponse().getStatus());
                    if (statusCode == 403) {
                        String reason = error.getResponse().getReason();
                        AppUtils.showError(getActivity(), reason);
                        return;
                    }
                } catch (Exception e) {

                }
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong! Please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs after the second YouTube page returns and claims through ytCineSubBonus.
     */
    public final void claimCineYoutubeBonus() {
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class);
        apiService.ytCineSubBonus(new Callback<ReedeemModelNew>() {
            @Override
            public void success(ReedeemModelNew reedeemModel, Response response) {
                progressDialog.dismiss();
                if (response.getStatus() == 200) {
                    reedeemModel.getResult().equals("success");
                    AppUtils.showMessage(getActivity(), reedeemModel.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                try {
                    Integer statusCode = Integer.valueOf(error.getResponse().getStatus());
                    if (statusCode == 403) {
                        String reason = error.getResponse().getReason();
                        AppUtils.showError(getActivity(), reason);
                        return;
                    }
                } catch (Exception e) {

                }
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong! Please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs after the Instagram page returns and claims through instaFollowBonus.
     */
    public final void claimInstaFollowBonus() {
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class);
        apiService.instaFollowBonus(new Callback<ReedeemModelNew>() {
            @Override
            public void success(ReedeemModelNew reedeemModel, Response response) {
                progressDialog.dismiss();
                if (response.getStatus() == 200) {
                    reedeemModel.getResult().equals("success");
                    AppUtils.showMessage(getActivity(), reedeemModel.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                try {
                    Integer statusCode = Integer.valueOf(error.getResponse().getStatus());
                    if (statusCode == 403) {
                        String reason = error.getResponse().getReason();
                        AppUtils.showError(getActivity(), reason);
                        return;
                    }
                } catch (Exception e) {

                }
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong! Please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adds nothing to the superclass lifecycle behavior, as do onStop and onPause.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Forwards every result to the callback manager first and then dispatches on the request code.
     * The six known codes are matched before resultCode is ever read, so those claims fire even if
     * the user backs out. Any other request code, such as the share dialog's, claims the share
     * bonus only when resultCode is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        Log.d("requestCode", String.valueOf(requestCode));
        Log.d("resultCode", String.valueOf(resultCode));
        // Returning from either Facebook page claims no bonus
        if (requestCode == facebookRequestCode) {

        } else if (requestCode == twitterRequestCode) {
            // Twitter page returned, so the follow bonus is claimed.
            claimTwitterLikeBonus();
        } else if (requestCode == cineFacebookRequestCode) {

        } else if (requestCode == youtubeRequestCode) {
            claimYoutubeCngBonus();
        } else if (requestCode == instagramRequestCode) {
            claimInstaFollowBonus();
        } else if (requestCode == cineYoutubeRequestCode) {
            claimCineYoutubeBonus();
        } else if (resultCode == Activity.RESULT_OK) {
            claimShareBonus();
        }
    }

}
