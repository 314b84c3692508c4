/*
 * Opens offer walls, surveys and rewarded videos from several third-party SDKs on behalf of one
 * Activity. Each method that reaches its SDK passes the string from MyPrefs.getUserData as the
 * user identifier, which is an empty string if nothing was saved. Most methods first call
 * Utility.hasConnection and show an alert when it fails. WhiteMobi skips that check, and
 * SuperSonicOfferWall simply does nothing when offline. The two Supersonic methods keep their
 * agent and listener in fields so that later callbacks can still reach them.
 */
package com.drarinix.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.adscendmedia.sdk.ui.MarketResearchActivity;
import com.adscendmedia.sdk.ui.OffersActivity;
import com.playerize.superrewards.SuperRewards;
import com.pollfish.main.PollFish;
import com.supersonic.mediationsdk.integration.IntegrationHelper;
import com.supersonic.mediationsdk.logger.LogListener;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.logger.SupersonicLogger;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.white.mobi.sdk.WMManager;
import com.woobi.Woobi;

import java.util.Timer;
import java.util.TimerTask;

import ly.persona.sdk.PersonaSdk;

public class OfferWallMethods {

	/**
	 * The host Activity, used for every SDK call, intent and dialog; the MyPrefs instance is built
	 * from it once in the constructor.
	 */
	Activity mActivity;
	private MyPrefs mPrefs;

	public OfferWallMethods(Activity ctx) {
		mActivity = ctx;
		mPrefs = new MyPrefs(mActivity);
	}

	/************************************************************************************************************************************
	 * Token Ads
	 *************************************************************************************************************************************/
	public void TokenAds() {

		String appId = "YOUR_WOOBI_APP_ID";

		// The offers are shown only when Utility.hasConnection passes. Otherwise the user sees an
		// alert and the SDK is not called.
		if (Utility.hasConnection(mActivity)) {
			Woobi.showOffers(mActivity, appId, mPrefs.getUserData());

		} else {
			Utility.alertDialog(mActivity,
					"Please Check Your Internet Connection.");
		}

	}

	/************************************************************************************************************************************
	 * 
	 * Super Rewards
	 * 
	 *************************************************************************************************************************************/

	public void SuperRewards() {

		// getUserData returns the whole stored user string, not the u_id value from getUserId.
		// That string identifies the user to the SDK here and in every other method.
		String user_id = mPrefs.getUserData();
		String app_hash = "YOUR_SUPERREWARDS_APP_HASH";
		// The SuperRewards object is built before the connection check, so it is created even when
		// offline; only showOffers is gated.
		SuperRewards sr = new SuperRewards(mActivity.getResources(),
				"com.brirora");

		if (Utility.hasConnection(mActivity)) {
			sr.showOffers(mActivity, app_hash, user_id);

		} else {
			Utility.alertDialog(mActivity,
					"Please Check Your Internet Connection.");
		}

	}

	/************************************************************************************************************************************
	 * Adscend Media
	 *************************************************************************************************************************************/

	public void AdsceMedia() {
		String publisherId = "YOUR_ADSCEND_PUBLISHER_ID";
		String offerWallId = "YOUR_ADSCEND_OFFERWALL_ID";
		String subId1 = mPrefs.getUserData();
		// The intent is built up front, but only startActivity is gated by the connection check.
		Intent offerWallIntent = OffersActivity.getIntentForOfferWall(
				mActivity, publisherId, offerWallId, subId1);

		if (Utility.hasConnection(mActivity)) {
			mActivity.startActivity(offerWallIntent);
		} else {
			Utility.alertDialog(mActivity,
					"Please Check Your Internet Connection.");
		}

	}

	/************************************************************************************************************************************
	 * Persona.ly
	 *************************************************************************************************************************************/

	public void Personaly() {

		// The user id is handed to PersonaSdk.getInstance() before the connection check, so it is
		// set even when the alert is shown instead of the offers.
		PersonaSdk.getInstance().setUserId(mPrefs.getUserData());

		if (Utility.hasConnection(mActivity)) {
			PersonaSdk.showOffers();
		} else {
			Utility.alertDialog(mActivity,
					"Please Check Your Internet Connection.");
		}

	}

	/************************************************************************************************************************************
	 * ADSC end Media
	 *************************************************************************************************************************************/

	public void ADsceSurvey() {
		String publisherId = "YOUR_ADSCEND_PUBLISHER_ID";
		String offerWallId = "YOUR_ADSCEND_SURVEY_WALL_ID";
		String subId1 = mPrefs.getUserData();
		// Same flow as AdsceMedia, but with a market research intent and a survey wall id.
		Intent offerWallIntent = MarketResearchActivity
				.getIntentForMarketResearch(mActivity, publisherId, offerWallId,
						subId1);

		if (Utility.hasConnection(mActivity)) {
			mActivity.startActivity(offerWallIntent);

		} else {
			Utility.alertDialog(mActivity,
					"Please Check Your Internet Connection.");
		}

	}

	/********************************************************************************************
	 * Poll Fish
	 ********************************************************************************************/
	public void PollFish() {
		final Timer timer = new Timer();
		// Both values are in milliseconds. The task first runs 1000 ms after scheduling and would
		// repeat every 2000 ms, but it cancels the timer on that first run, so the loading dialog
		// stays up for about one second.
		int delay = 1000;
		int timeLeft = 2000;

		if (Utility.hasConnection(mActivity)) {
			// The two trailing arguments are indeterminate false and cancelable true, so the user
			// can dismiss the dialog with back before the timer does.
			final ProgressDialog loading = ProgressDialog.show(mActivity, "",
					"Please wait...", false, true);
			final String POLLFISH_API_KEY = "YOUR_POLLFISH_API_KEY";
			// The stored user string goes in as the request UUID, and build() turns the builder
			// into the params passed to initWith.
			PollFish.ParamsBuilder params = new PollFish.ParamsBuilder(POLLFISH_API_KEY).requestUUID(
					mPrefs.getUserData()).customMode(true).build();
			PollFish.initWith(mActivity, params);
			// hide the loading dialog on the first tick and stop the timer
			timer.scheduleAtFixedRate(new TimerTask() {
				// run() executes on the Timer's own thread, not on the Activity's UI thread.
				@Override
				public void run() {
					if (PollFish.isPollfishPresent()) {
						try {
							loading.dismiss();
							timer.cancel();
						} catch (final Exception ex) {
							loading.dismiss();
							timer.cancel();
						}
					} else {
						loading.dismiss();
						timer.cancel();
					}
				}
			}, delay, timeLeft);
		} else {
			Utility.alertDialog(mActivity,
					"Please Check Your Internet Connection.");
		}
	}

	/********************************************************************************************************
	 * Super Sonic Offer Wall
	 *********************************************************************************************************/
	public Supersonic mMediationAgent;
	/**
	 * Set only by SuperSonicOfferWall, and only when connected; it stays null until then.
	 */
	public Supersonic mMediationAgentWall;
	/**
	 * Replaced on every SuperSonicVideo call. mMediationAgent, declared just above, is likewise
	 * null until that method runs while connected.
	 */
	public RewardedVideoListener mRewardedVideoListener;
	/**
	 * Replaced with a new anonymous listener on each SuperSonicOfferWall call.
	 */
	OfferwallListener mOfferwallListener;

	public void SuperSonicOfferWall() {

		final String mAppKey = "YOUR_SUPERSONIC_APP_KEY";
		String mUserId = mPrefs.getUserData();

		// With no connection this method returns without any alert, unlike most of the other
		// methods here.
		if (Utility.hasConnection(mActivity)) {
			mMediationAgentWall = SupersonicFactory.getInstance();

			// The empty log listener discards every SDK log message.
			mMediationAgentWall.setLogListener(new LogListener() {

				@Override
				public void onLog(SupersonicLogger.SupersonicTag tag, String message, int logLevel) {

				}
			});

			mOfferwallListener = new OfferwallListener() {

				@Override
				public void onOfferwallShowFail(
						SupersonicError supersonicError) {

				}

				@Override
				public boolean onOfferwallAdCredited(int credits,
						int totalCredits, boolean totalCreditsFlag) {
					return totalCreditsFlag;
				}

				@Override
				public void onOfferwallOpened() {

				}

				@Override
				public void onOfferwallInitSuccess() {

				}

				@Override
				public void onOfferwallInitFail(SupersonicError error) {

				}

				@Override
				public void onOfferwallClosed() {

				}

				@Override
				public void onGetOfferwallCreditsFail(SupersonicError error) {

				}
			};

			// Offerwall Listener as part of offerwall integration
			mMediationAgentWall.setOfferwallListener(mOfferwallListener);

			// Both listeners are registered before initOfferwall, so they are in place for any
			// callbacks that init triggers.
			mMediationAgentWall.initOfferwall(mActivity, mAppKey, mUserId);

			IntegrationHelper.validateIntegration(mActivity);

		}
	}

	/********************************************************************************************************
	 * Super Sonic Video
	 *********************************************************************************************************/
	public void SuperSonicVideo() {
		// An exception anywhere in the setup below lands in the final catch, whose body is empty,
		// so the method then just returns.
		try {
			final String mAppKey = "YOUR_SUPERSONIC_APP_KEY";
			final String mUserId = mPrefs.getUserData();

			if (Utility.hasConnection(mActivity)) {
				// The agent is kept in a field because the close callback below refers to it after
				// this method has returned.
				mMediationAgent = SupersonicFactory.getInstance();

				mMediationAgent.setLogListener(new LogListener() {

					@Override
					public void onLog(SupersonicLogger.SupersonicTag tag, String message, int logLevel) {

					}
				});

				// A new listener is built on each call and registered before initRewardedVideo, in
				// the same order as the offer wall setup.
				mRewardedVideoListener = new RewardedVideoListener() {

					@Override
					public void onRewardedVideoInitSuccess() {

					}

					@Override
					public void onRewardedVideoInitFail(SupersonicError se) {
						final int errorCode = se.getErrorCode();
						final String errorMessage = se.getErrorMessage();

					}

					@Override
					public void onRewardedVideoShowFail(SupersonicError se) {

					}

					@Override
					public void onRewardedVideoAdOpened() {

					}

					@Override
					public void onRewardedVideoAdClosed() {
						// Removing the listener on close means later video callbacks go nowhere
						// until SuperSonicVideo runs again and registers a fresh one.
						mMediationAgent.removeRewardedVideoListener();

					}

					@Override
					public void onVideoAvailabilityChanged(boolean available) {

					}

					@Override
					public void onVideoEnd() {

					}

					@Override
					public void onVideoStart() {

					}

					@Override
					public void onRewardedVideoAdRewarded(Placement placement) {
						final String rewardName = placement.getRewardName();
						final int rewardAmount = placement.getRewardAmount();

					}

				};

				// set Listener
				mMediationAgent.setRewardedVideoListener(mRewardedVideoListener);

				mMediationAgent.initRewardedVideo(mActivity, mAppKey, mUserId);

			} else {
				Utility.alertDialog(mActivity,
						"Please Check Your Internet Connection.");
			}
		} catch (Exception e) {

		}

	}

	/********************************************************************************************************
	 * White Mobi
	 *********************************************************************************************************/
	public void WhiteMobi() {

		// WMManager.onResume is called with the Activity before the wall is shown. No connection
		// check is made, so the SDK call is attempted even without a network.
		WMManager.onResume(mActivity);
		String WMAPP_KEY = "YOUR_WHITEMOBI_APP_KEY";
		WMManager.showOfferWall(WMAPP_KEY, mPrefs.getUserData());

	}

}
