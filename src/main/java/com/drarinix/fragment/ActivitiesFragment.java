/*
 * Presents a fixed menu of ways to earn points in a RecyclerView. A tap opens the app's store
 * page, a Facebook share dialog, or another fragment through HomeScreenActivity. onCreateView
 * initializes the Facebook SDK and callback manager, then either fills the list or shows a retry
 * panel when offline. Results of the store and share flows come back through onActivityResult,
 * which sends request code 11 to reviewBonus and any other successful result to shareBonus. Both
 * call EarnPointsAPI and, on success, refresh the activity's point total.
 */
package com.drarinix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brirora.R;
import com.drarinix.activity.HomeScreenActivity;
import com.drarinix.adapter.ActivitiesAdapter;
import com.drarinix.interfaces.EarnPointsAPI;
import com.drarinix.models.ActivitiesModel;
import com.drarinix.models.ResponseModel;
import com.drarinix.retrofit.CustomRestAdapter;
import com.drarinix.utils.MyPrefs;
import com.drarinix.utils.RecycleViewClick;
import com.drarinix.utils.Utility;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.internal.LikeContent;
import com.facebook.share.internal.LikeDialog;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivitiesFragment extends Fragment {

	private View rootView;
	private RecyclerView recyclerView;
	private MyPrefs mPrefs;
	ArrayList<ActivitiesModel> activitiesList;
	ActivitiesAdapter activitiesAdapter;
	ShareDialog shareDialog;
	/**
	 * Keys stored on each ActivitiesModel and matched by the switch in displayView, so list
	 * entries and switch cases must use the same strings.
	 */
	private static final String REVIEW_EARN="REVIEW_EARN";
	private static final String SHARE_EARN="SHARE_EARN";
	private static final String LIKE_EARN="LIKE_EARN";
	private static final String DAILY_BONUS="DAILY_BONUS";
	private static final String CONTEST="CONTEST";
	
	/**
	 * Receives Facebook dialog results forwarded from onActivityResult.
	 */
	CallbackManager callbackManager;
	
	public ActivitiesFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 
		// The Facebook SDK is initialized before the ShareDialog is created below.
		FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		rootView = inflater.inflate(R.layout.frg_activities, container, false);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewActivities);
		mPrefs=new MyPrefs(getActivity());
		
		FrameLayout frg_wallContainer=(FrameLayout)rootView.findViewById(R.id.frg_activities);
		LinearLayout llNoconn=(LinearLayout)rootView.findViewById(R.id.noConnec);
		
		// Connectivity is checked once at creation. Online shows the list; offline shows only the
		// retry panel, and the adapter and shareDialog are not created.
		if (Utility.hasConnection(getActivity())) {
			frg_wallContainer.setVisibility(View.VISIBLE);
			llNoconn.setVisibility(View.GONE);

			shareDialog = new ShareDialog(this);
			activitiesList = new ArrayList<>();
			activitiesAdapter = new ActivitiesAdapter(getActivity(), activitiesList);
			// Must come after the adapter is created, because prepareMovieData calls
			// notifyDataSetChanged on it.
			prepareMovieData();
			recyclerView=Utility.recyclerview(getActivity(), recyclerView);
			recyclerView.setAdapter(activitiesAdapter);
			recyclerView.addOnItemTouchListener(new RecycleViewClick.RecyclerTouchListener(getActivity(), recyclerView,
					new RecycleViewClick.ClickListener() {
						@Override
						public void onClick(View view, int position) {
							// Connectivity is checked again at tap time. If it has dropped, a
							// fresh ActivitiesFragment replaces this one and lands on the retry
							// panel.
							if (Utility.hasConnection(getActivity())) {
								ActivitiesModel model=activitiesList.get(position);
								displayView(model.getActivitiesKey());
							}else {
								((HomeScreenActivity) getActivity()).fragmentClass = "";
								((HomeScreenActivity) getActivity()).loadFragmentNavigation(new ActivitiesFragment());
							}
						}
						@Override
						public void onLongClick(View view, int position) {
						}
					}));
		}else {
			frg_wallContainer.setVisibility(View.GONE);
			llNoconn.setVisibility(View.VISIBLE);
			Button btnRetry=(Button)llNoconn.findViewById(R.id.btnRetry);
			btnRetry.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Retry reloads only when a connection now exists; otherwise the tap does
					// nothing.
					if (Utility.hasConnection(getActivity())) {
						((HomeScreenActivity) getActivity()).fragmentClass = "";
						((HomeScreenActivity) getActivity()).loadFragmentNavigation(new ActivitiesFragment());
					}
					
				}
			});
		}
		
		return rootView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	
	}

	/**
	 * Fills activitiesList with four fixed entries in display order: review, share, daily bonus,
	 * contest. A tapped position indexes into this order.
	 */
	private void prepareMovieData() {
		ActivitiesModel model = new ActivitiesModel();
		model.setActivitiesImage(R.drawable.ic_review_earn);
		model.setActivitiesName("Review & Earn");
		model.setActivitiesDesc("Rate 5 star and write a good review about us and get 40 points instantly.");
		model.setActivitiesKey(REVIEW_EARN);
		activitiesList.add(model);

		model = new ActivitiesModel();
		model.setActivitiesImage(R.drawable.ic_share_earn);
		model.setActivitiesName("Share & Earn");
		model.setActivitiesDesc("Share you referral link on Facebook & Earn 5 points every 8th day.");
		model.setActivitiesKey(SHARE_EARN);
		activitiesList.add(model);
		
		model = new ActivitiesModel();
		model.setActivitiesImage(R.drawable.ic_daily_bonus);
		model.setActivitiesName("Daily Bonus");
		model.setActivitiesDesc("Complete offers worth 10 points daily and get daily bonus.");
		model.setActivitiesKey(DAILY_BONUS);
		activitiesList.add(model);
		
		model = new ActivitiesModel();
		model.setActivitiesImage(R.drawable.ic_contests);
		model.setActivitiesName("Contest");
		model.setActivitiesDesc("Earn maximum points and refer maximum user to get monthly contest points.");
		model.setActivitiesKey(CONTEST);
		activitiesList.add(model);
		

		activitiesAdapter.notifyDataSetChanged();
	}

	/**
	 * Opens the store listing for this app's package through the market: scheme, and falls back to
	 * the web store address if no app handles that. Both use request code 11 so onActivityResult
	 * can tell the review flow from the others.
	 */
	private void openMarket() {
		String appPackageName = getActivity().getPackageName();
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
			startActivityForResult(intent, 11);
		} catch (ActivityNotFoundException anfe) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
			startActivityForResult(intent, 11);
		}
	}

	/**
	 * Chooses the action from the key of the tapped entry. Review, share and like open outside or
	 * Facebook screens whose results arrive later in onActivityResult. Daily bonus and contest
	 * clear HomeScreenActivity.fragmentClass and pass a new fragment to loadFragmentNavigation.
	 */
	public void displayView(String position) {
		Fragment fragment = null;
		boolean flag = false;
		switch (position) {
		case REVIEW_EARN:
			openMarket();
			break;

		case SHARE_EARN:
			// When no share dialog can be shown for link content, nothing happens.
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				ShareLinkContent linkContent = new ShareLinkContent.Builder()
						.setContentTitle("RewardsApp | Free Mobile Recharge, Gift Voucher, Shopping Voucher, Cash Voucher")
						.setContentDescription(
								"RewardsApp is fastest growing mobile application to earn free mobile recharge, gift voucher, shopping voucher, cash voucher")
						.setContentUrl(Uri.parse(mPrefs.getLink()))
						.setImageUrl(Uri.parse("http://images.rewardsapp.example/logo.png"))
						.build();

				// The share result comes back through onActivityResult, where any request code
				// other than 11 with RESULT_OK grants the share bonus.
				shareDialog.show(linkContent);
			}
			break;

		case LIKE_EARN:
			
			LikeDialog likeDialog=new LikeDialog(this);
			LikeContent linkContent = new LikeContent.Builder().setObjectId("https://www.facebook.com/rewardsapp").setObjectType("page").build();
	
			likeDialog.show(linkContent);
			break;

		case DAILY_BONUS:
			((HomeScreenActivity) getActivity()).fragmentClass = "";
			((HomeScreenActivity) getActivity()).loadFragmentNavigation(new DailyBonusFragment());
			break;
			
		case CONTEST:
			((HomeScreenActivity) getActivity()).fragmentClass = "";
			((HomeScreenActivity) getActivity()).loadFragmentNavigation(new ContestFragment());
			break;
			
		default:
			break;
		}

		if (flag) {
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.addToBackStack("back");
			transaction.replace(R.id.frg_activities, fragment).commit();
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Sets the tracking id before activityStart so that this screen's hits carry it.
		EasyTracker.getInstance(getActivity()).set("&tid", "YOUR_GA_TRACKING_ID");
		EasyTracker.getInstance(getActivity()).activityStart(getActivity());
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Forwarded first so that Facebook dialogs get their results whichever branch follows.
		callbackManager.onActivityResult(requestCode, resultCode, data);

		// Code 11 is the store visit from openMarket. A result code of 0, the value of
		// Activity.RESULT_CANCELED, such as after leaving the store with back, triggers the review
		// bonus. Any other request code counts as the share flow and pays only on RESULT_OK.
		if (requestCode == 11) {
			if (resultCode == 0) {
				reviewBonus();
			}
		} else {

			if (resultCode == Activity.RESULT_OK) {
				shareBonus();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(getActivity()).activityStop(getActivity());
	}

	/**
	 * Asks the server for the review reward through the token-authenticated rest adapter while a
	 * progress dialog that cannot be cancelled blocks input. The dialog is dismissed before the
	 * attachment check, so the alerts run only while the fragment still has an activity. A
	 * "success" result also calls loadPoints to refresh the shown total; any other result only
	 * shows the server message.
	 */
	private void reviewBonus() {
		final ProgressDialog loading = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
		EarnPointsAPI api = CustomRestAdapter.restAdapterWithToken(getActivity()).create(EarnPointsAPI.class);
		api.reviewBonus(new Callback<ResponseModel>() {

			@Override
			public void success(ResponseModel model, Response response) {
				loading.dismiss();
				if (getActivity() == null) {
					return;
				}
				if (model.getResult().equals("success")) {
					Utility.alertDialog(getActivity(), model.getMessage());
					((HomeScreenActivity) getActivity()).loadPoints();
				} else {
					Utility.alertDialog(getActivity(), model.getMessage());
				}
			}

			@Override
			public void failure(RetrofitError error) {
				loading.dismiss();
				if (getActivity() != null) {
					Utility.alertDialog(getActivity(), "Something went wrong. Please try again.");
				}
			}

		});

	}

	/**
	 * Same dialog and response handling as reviewBonus, but calls the shareBonus endpoint.
	 */
	private void shareBonus() {
		final ProgressDialog loading = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
		EarnPointsAPI api = CustomRestAdapter.restAdapterWithToken(getActivity()).create(EarnPointsAPI.class);
		api.shareBonus(new Callback<ResponseModel>() {

			@Override
			public void success(ResponseModel model, Response response) {
				loading.dismiss();
				if (getActivity() == null) {
					return;
				}
				if (model.getResult().equals("success")) {
					Utility.alertDialog(getActivity(), model.getMessage());
					((HomeScreenActivity) getActivity()).loadPoints();
				} else {
					Utility.alertDialog(getActivity(), model.getMessage());
				}
			}

			@Override
			public void failure(RetrofitError error) {
				loading.dismiss();
				if (getActivity() != null) {
					Utility.alertDialog(getActivity(), "Something went wrong. Please try again.");
				}
			}

		});

	}
}
